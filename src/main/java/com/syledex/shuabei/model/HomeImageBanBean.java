package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

/**
 * HomePageModel uses this type for both its middle and actlist sections, HomePageNewModel for
 * top, actlist, actlist_local and middle, where visible "1" shows the section.
 */
public class HomeImageBanBean implements Serializable{
    private List<ImageBanBean> items;
    private String visible;

    public List<ImageBanBean> getItems() {
        return items;
    }

    public void setItems(List<ImageBanBean> items) {
        this.items = items;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }
}
