/*
 * Serializable holder for a single device_token string, set and read through its two accessors
 * without any checks.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class DeviceToken implements Serializable {
    private String device_token;

    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }
}
