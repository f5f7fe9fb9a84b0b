/*
 * One category item with a name and a caption; CataController receives a list of these for the
 * tabs.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class CataItemBean implements Serializable{
    private String name;
    private String caption;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
