/*
 * A city as an id and a display name; CityController's index groups these by section title and
 * DistController receives one.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class CityBean implements Serializable{
    private String cityid;
    private String cityname;

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }
}
