/*
 * Plain Serializable holder of four strings describing a promotion brand; each stays null until
 * its setter runs.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

/**
 * The serialized form follows the class shape: with no explicit serialVersionUID, adding or
 * removing a field changes the derived id and older serialized copies fail to load.
 */
public class ActBrandBean implements Serializable{
    private String logo;
    private String brand;
    private String act_title;
    private String caption;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getAct_title() {
        return act_title;
    }

    public void setAct_title(String act_title) {
        this.act_title = act_title;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
