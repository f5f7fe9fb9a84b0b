/*
 * Wraps a single list of ImageBanBean, stored and returned as the same reference with no copy or
 * null check.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class HomeTopBean implements Serializable{

    private List<ImageBanBean> items;

    public List<ImageBanBean> getItems() {
        return items;
    }

    public void setItems(List<ImageBanBean> items) {
        this.items = items;
    }
}
