/*
 * Holds one shop taking part in a promotion: name, address, caption and phone number, all kept as
 * strings.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class ActiveShopBean implements Serializable{
    private String shop_name;
    private String address;
    private String caption;
    /**
     * Kept as a String, not a number, so leading zeros, spaces and dashes in a phone number
     * survive unchanged.
     */
    private String tel;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
