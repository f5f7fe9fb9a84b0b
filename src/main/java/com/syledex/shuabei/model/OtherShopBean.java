/*
 * The other-shops footer entry: a caption and a subparams string; ShopController receives one
 * through onOtherShopLoaded.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class OtherShopBean implements Serializable{
    private String caption;
    private String subparams;

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getSubparams() {
        return subparams;
    }

    public void setSubparams(String subparams) {
        this.subparams = subparams;
    }
}
