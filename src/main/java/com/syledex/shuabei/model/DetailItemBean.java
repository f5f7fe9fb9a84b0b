/*
 * Serializable group wrapping one list of Detail4Bean entries; ActiveDetailModel holds a list of
 * these groups as detail.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class DetailItemBean implements Serializable {

    private List<Detail4Bean> item;

    public List<Detail4Bean> getItem() {
        return item;
    }

    public void setItem(List<Detail4Bean> item) {
        this.item = item;
    }



}
