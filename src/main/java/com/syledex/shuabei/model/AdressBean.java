/*
 * Describes a place: name, street address, city name and city id, plus a nested LocationBean with
 * latitude and longitude; VerCst.address holds the current one.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class AdressBean implements Serializable{
    private String name;
    private String address;
    /**
     * city holds the display name while cityid holds the identifier; CityBean carries the same
     * pair as cityid and cityname.
     */
    private String city;
    private String cityid;
    private LocationBean location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    /**
     * Coordinates of the place; note lng here, where BaseInfoBean has lnt.
     */
    public static class LocationBean implements Serializable{
        /**
         * Coordinates are strings, so a caller parses them before any arithmetic; both stay null
         * until set.
         */
        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
