/*
 * Collects five strings (offset, destlat, destlnt, range, hasmore) together with a filter list and
 * a shop list. Every scalar is a String, so any numeric or boolean use needs parsing by the
 * caller, and an unset value is null rather than zero or false.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

/**
 * 附近店铺返回类
 */
public class NearbyShopsModel implements Serializable{
    private String offset;
    private String destlat;
    private String destlnt;
    private String range;
    private String hasmore;
    private List<FilterBean> filters;
    /**
     * Each NearbyItemBean here carries its own locDiscts, which this class neither builds nor
     * checks.
     */
    private List<NearbyItemBean> shoplist;

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getDestlat() {
        return destlat;
    }

    public void setDestlat(String destlat) {
        this.destlat = destlat;
    }

    public String getDestlnt() {
        return destlnt;
    }

    public void setDestlnt(String destlnt) {
        this.destlnt = destlnt;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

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

    public List<NearbyItemBean> getShoplist() {
        return shoplist;
    }

    public void setShoplist(List<NearbyItemBean> shoplist) {
        this.shoplist = shoplist;
    }


}
