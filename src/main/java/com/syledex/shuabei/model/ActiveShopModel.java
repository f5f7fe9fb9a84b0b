/*
 * Serializable grouping of ActiveShopBean shops under one brand string; both fields are plain
 * references set and read through the accessors with no validation.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class ActiveShopModel implements Serializable {

    private String brand;
    private List<ActiveShopBean> shops;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public List<ActiveShopBean> getShops() {
        return shops;
    }

    public void setShops(List<ActiveShopBean> shops) {
        this.shops = shops;
    }
}
