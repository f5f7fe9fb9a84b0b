/*
 * Wraps one list of SceneListItemBean, the item type HomeSceneListBean also uses, passed through
 * by reference.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class SceneHotModel implements Serializable{
    private List<SceneListItemBean> scenelist;

    public List<SceneListItemBean> getScenelist() {
        return scenelist;
    }

    public void setScenelist(List<SceneListItemBean> scenelist) {
        this.scenelist = scenelist;
    }
}
