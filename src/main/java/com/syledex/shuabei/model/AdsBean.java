/*
 * Holds one message entry: title, summary, action, message id, creation time and a read flag,
 * every field typed as String.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class AdsBean implements Serializable{
    private String title;
    private String summary;
    private String action;
    private String msgid;
    /**
     * create_time is kept as text with no parsing here; MessageBean carries the same msgid,
     * create_time and readed fields.
     */
    private String create_time;
    /**
     * The read flag is a String rather than a boolean, so callers compare its text; null until
     * set.
     */
    private String readed;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getReaded() {
        return readed;
    }

    public void setReaded(String readed) {
        this.readed = readed;
    }
}
