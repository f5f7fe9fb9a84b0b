/*
 * Wraps a single UserBean under baseinfo, which stays null until setBaseinfo is called.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class UserModel implements Serializable{

    private UserBean baseinfo;

    public UserBean getBaseinfo() {
        return baseinfo;
    }

    public void setBaseinfo(UserBean baseinfo) {
        this.baseinfo = baseinfo;
    }
}
