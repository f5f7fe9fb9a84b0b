/*
 * One list row holding a single text string, null until setText runs.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class MyListItmeBean implements Serializable{
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
