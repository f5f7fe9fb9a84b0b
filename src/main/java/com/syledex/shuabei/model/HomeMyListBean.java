/*
 * Serializable wrapper holding the MyListItmeBean entries that HomePageModel exposes as its mylist
 * section.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class HomeMyListBean implements Serializable{
    private List<MyListItmeBean> items;

    public List<MyListItmeBean> getItems() {
        return items;
    }

    public void setItems(List<MyListItmeBean> items) {
        this.items = items;
    }
}
