package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

/**
 * scenelist is the caller's list; getScenelist exposes it directly.
 */
public class SceneHotModel implements Serializable{
    private List<SceneItemBean> scenelist;

    public List<SceneItemBean> getScenelist() {
        return scenelist;
    }

    public void setScenelist(List<SceneItemBean> scenelist) {
        this.scenelist = scenelist;
    }
}
