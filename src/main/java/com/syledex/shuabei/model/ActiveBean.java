/*
 * Serializable pair of one activity's ActiveActInfoBean and its SubInfoBean; ActivitiesBean keeps
 * a list of these as its items, and unset parts read as null.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class ActiveBean implements Serializable{
    private ActiveActInfoBean actinfo;
    private SubInfoBean subinfo;

    public ActiveActInfoBean getActinfo() {
        return actinfo;
    }

    public void setActinfo(ActiveActInfoBean actinfo) {
        this.actinfo = actinfo;
    }

    public SubInfoBean getSubinfo() {
        return subinfo;
    }

    public void setSubinfo(SubInfoBean subinfo) {
        this.subinfo = subinfo;
    }
}
