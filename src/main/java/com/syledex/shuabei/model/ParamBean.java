/*
 * Holds two strings, from and shopid, with setters that accept any value, including null or empty,
 * since nothing here validates them.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class ParamBean implements Serializable{
    private String from;
    private String shopid;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }
}
