/*
 * Serializable pair of subtype and subparams strings, stored and returned exactly as given.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class DetailBean implements Serializable {
    /**
     * Fixed serialVersionUID keeps earlier serialized copies loadable while fields stay
     * compatible.
     */
    private static final long serialVersionUID = 5L;


    private String subparams;
    private String subtype;

    public String getSubparams() {
        return subparams;
    }

    public void setSubparams(String subparams) {
        this.subparams = subparams;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }
}
