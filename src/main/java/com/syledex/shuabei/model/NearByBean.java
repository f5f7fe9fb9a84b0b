/*
 * Pairs a caption with a list of NearbyItemBean, the same item type NearbyShopsModel lists; both
 * accessors pass references straight through without copying.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class NearByBean implements Serializable{

    private String caption;

    private List<NearbyItemBean> items;

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public List<NearbyItemBean> getItems() {
        return items;
    }

    public void setItems(List<NearbyItemBean> items) {
        this.items = items;
    }
}
