/*
 * Carries three strings: an image value plus the same subparams and subtype pair that SubInfoBean
 * holds. The plain accessors store whatever is passed, null included.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class ImageBanBean implements Serializable{
    private String image;
    private String subparams;
    private String subtype;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSubparams() {
        return subparams;
    }

    public void setSubparams(String subparams) {
        this.subparams = subparams;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }
}
