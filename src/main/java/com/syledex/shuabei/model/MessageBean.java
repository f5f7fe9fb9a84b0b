/*
 * One message: its id, creation time, read flag and a nested MesAdsBean, all null until set.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class MessageBean implements Serializable{
    private String msgid;
    private String create_time;
    /**
     * The read flag is a String rather than a boolean, so callers compare its text.
     */
    private String readed;
    private MesAdsBean ads;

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

    public MesAdsBean getAds() {
        return ads;
    }

    public void setAds(MesAdsBean ads) {
        this.ads = ads;
    }
}
