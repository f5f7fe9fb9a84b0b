/*
 * Holds only a caption string for a platform, null until setCaption runs.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class PlatInfoBean implements Serializable{
    private String caption;

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
