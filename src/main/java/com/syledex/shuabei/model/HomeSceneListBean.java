/*
 * Pairs a caption string with a list of SceneListItemBean; the setter keeps the caller's list
 * reference, so later changes to that list show through getItems.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class HomeSceneListBean implements Serializable{
    private String caption;


    private List<SceneListItemBean> items;

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public List<SceneListItemBean> getItems() {
        return items;
    }

    public void setItems(List<SceneListItemBean> items) {
        this.items = items;
    }

}
