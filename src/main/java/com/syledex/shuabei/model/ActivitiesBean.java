/*
 * Serializable wrapper whose only content is the list of ActiveBean items that ActiveModel exposes
 * as activities.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class ActivitiesBean implements Serializable{
    private List<ActiveBean> items;

    public List<ActiveBean> getItems() {
        return items;
    }

    public void setItems(List<ActiveBean> items) {
        this.items = items;
    }
}
