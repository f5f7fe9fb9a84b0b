/*
 * One equity of a card as a caption and an info string; CardController receives a list of these.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class EquitiesBean implements Serializable{
    private String caption;
    private String info;

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
