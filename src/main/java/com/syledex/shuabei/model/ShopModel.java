/*
 * Serializable page of shop results. It holds the ShopBean list, the FilterBean options, an
 * OtherShopBean block and a hasmore flag. Each field is stored as given by a plain setter and
 * stays null until set.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class ShopModel implements Serializable{
    /**
     * hasmore is kept as a string, not a boolean; nothing in this class interprets its value.
     */
    private String hasmore;
    private List<FilterBean> filters;
    private List<ShopBean> shoplist;
    private OtherShopBean othershops;

    public String getHasmore() {
        return hasmore;
    }

    public void setHasmore(String hasmore) {
        this.hasmore = hasmore;
    }

    public List<FilterBean> getFilters() {
        return filters;
    }

    public void setFilters(List<FilterBean> filters) {
        this.filters = filters;
    }

    public List<ShopBean> getShoplist() {
        return shoplist;
    }

    public void setShoplist(List<ShopBean> shoplist) {
        this.shoplist = shoplist;
    }

    public OtherShopBean getOthershops() {
        return othershops;
    }

    public void setOthershops(OtherShopBean othershops) {
        this.othershops = othershops;
    }
}
