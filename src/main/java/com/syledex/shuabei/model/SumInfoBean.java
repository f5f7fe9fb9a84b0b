/*
 * Serializable pair of strings, a unit and a value, both kept as text and null until set; nothing
 * here parses the value.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class SumInfoBean implements Serializable{
    private String unit;
    private String value;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
