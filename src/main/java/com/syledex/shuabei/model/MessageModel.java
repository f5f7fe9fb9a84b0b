/*
 * Holds a list of MessageBean entries together with a timeline string; both stay null until their
 * setters run.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class MessageModel implements Serializable{
    private String timeline;
    private List<MessageBean> msgs;

    public String getTimeline() {
        return timeline;
    }

    public void setTimeline(String timeline) {
        this.timeline = timeline;
    }

    public List<MessageBean> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<MessageBean> msgs) {
        this.msgs = msgs;
    }
}
