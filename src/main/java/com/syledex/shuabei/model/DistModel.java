/*
 * Serializable wrapper holding the distlist of DistBean entries; the list is stored by reference
 * and returned as is.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class DistModel implements Serializable{

    private List<DistBean> distlist;

    public List<DistBean> getDistlist() {
        return distlist;
    }

    public void setDistlist(List<DistBean> distlist) {
        this.distlist = distlist;
    }
}
