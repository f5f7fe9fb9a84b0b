/*
 * One scene row of four strings: caption, logo, catalog and scene; every field stays null until
 * its setter runs.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class SceneListItemBean implements Serializable{
    private String caption;
    private String logo;
    private String catalog;
    /**
     * catalog and scene are plain strings, with no check here that they match a known category or
     * scene.
     */
    private String scene;

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
