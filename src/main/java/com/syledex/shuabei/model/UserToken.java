/*
 * Holds one user_token string, stored and returned as given with no trimming or checks.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class UserToken implements Serializable{
    private String user_token;

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }
}
