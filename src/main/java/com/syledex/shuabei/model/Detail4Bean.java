/*
 * Pairs a piece of detail text with a link string; both fields are plain strings and stay null
 * until set.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class Detail4Bean implements Serializable{
    private String detailinfo;
    private String link;

    public String getDetailinfo() {
        return detailinfo;
    }

    public void setDetailinfo(String detailinfo) {
        this.detailinfo = detailinfo;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
