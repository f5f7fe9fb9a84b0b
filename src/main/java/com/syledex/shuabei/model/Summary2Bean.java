/*
 * Serializable pair of strings, point and value, stored as given by plain setters; both stay text
 * and are null until set.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class Summary2Bean implements Serializable{
    private String point;
    private String value;

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
