/*
 * Serializable wrapper that holds one list of SceneShopBean entries; the setter stores the list
 * reference as given, with no copy.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class SceneOtherShopModel implements Serializable{
    private List<SceneShopBean> others;

    public List<SceneShopBean> getOthers() {
        return others;
    }

    public void setOthers(List<SceneShopBean> others) {
        this.others = others;
    }
}
