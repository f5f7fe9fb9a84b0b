/*
 * Serializable holder of six string fields for one scene shop entry, the item type of
 * SceneOtherShopModel's list. Plain getters and setters store and return the values with no
 * checks, so any field stays null until set.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class SceneShopBean implements Serializable{
    private String title;
    private String logo;
    private String desc;
    /**
     * computetype, scene and mcc are kept as raw text; nothing in this class parses or checks
     * them.
     */
    private String computetype;
    private String scene;
    private String mcc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getComputetype() {
        return computetype;
    }

    public void setComputetype(String computetype) {
        this.computetype = computetype;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }
}
