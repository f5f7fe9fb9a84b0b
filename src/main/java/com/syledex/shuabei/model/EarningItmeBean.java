/*
 * One earning entry as three strings, name, localizedvalue and detailinfo, with no numeric field,
 * so any arithmetic on the value needs parsing first.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class EarningItmeBean implements Serializable{
    private String name;
    private String localizedvalue;
    private String detailinfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalizedvalue() {
        return localizedvalue;
    }

    public void setLocalizedvalue(String localizedvalue) {
        this.localizedvalue = localizedvalue;
    }

    public String getDetailinfo() {
        return detailinfo;
    }

    public void setDetailinfo(String detailinfo) {
        this.detailinfo = detailinfo;
    }
}
