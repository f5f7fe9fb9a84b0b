/*
 * Holds a shop's base info: name, logo, coordinates, image list, address and phone, all strings
 * except the image list.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class BaseInfoBean implements Serializable{
    private String sname;
    private String logo;
    private String lat;
    /**
     * Stored as a String, while MapAddress keeps lat and lnt as doubles, so moving a shop onto the
     * map needs both parsed as numbers.
     */
    private String lnt;
    /**
     * Null until set; readers check it before iterating.
     */
    private List<String> images;
    private String address;
    private String tel;

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLnt() {
        return lnt;
    }

    public void setLnt(String lnt) {
        this.lnt = lnt;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
