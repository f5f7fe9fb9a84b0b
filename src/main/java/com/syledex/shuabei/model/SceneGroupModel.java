/*
 * Wraps one list of SceneGroupItemBean, returned as the same reference it was set with, or null if
 * it was never set.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class SceneGroupModel implements Serializable{
    private List<SceneGroupItemBean> groups;

    public List<SceneGroupItemBean> getGroups() {
        return groups;
    }

    public void setGroups(List<SceneGroupItemBean> groups) {
        this.groups = groups;
    }
}
