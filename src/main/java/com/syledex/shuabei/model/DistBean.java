/*
 * A district known only by its name; DistController receives a list of these.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class DistBean implements Serializable{
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
