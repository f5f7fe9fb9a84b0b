package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

/**
 * HomePageModel uses this type for both its middle and actlist sections.
 */
public class HomeImageBanBean implements Serializable{
    private List<ImageBanBean> items;

    public List<ImageBanBean> getItems() {
        return items;
    }

    public void setItems(List<ImageBanBean> items) {
        this.items = items;
    }
}
