/*
 * Serializable user record of five strings: uid, name, logo, mobile and weixin. Setters store the
 * values as given with no checks, so any field may be null. No equals is defined, so two beans
 * compare by identity.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class UserBean implements Serializable{
    private String uid;
    private String name;
    private String logo;
    private String mobile;
    private String weixin;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }
}
