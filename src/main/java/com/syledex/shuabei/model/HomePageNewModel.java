package com.syledex.shuabei.model;

import java.io.Serializable;

/**
 * Five sections, each null until its setter runs; serializing succeeds only if HomeItemBean and
 * HomeAciveItemBean are serializable too.
 */
public class HomePageNewModel implements Serializable{

    private HomeItemBean top;
    private HomeItemBean actlist;
    /**
     * The underscore belongs to the property name, so renaming the field or its accessors changes
     * that name.
     */
    private HomeItemBean actlist_local;
    private HomeItemBean middle;
    private HomeAciveItemBean actinfolist;

    public HomeItemBean getTop() {
        return top;
    }

    public void setTop(HomeItemBean top) {
        this.top = top;
    }

    public HomeItemBean getActlist() {
        return actlist;
    }

    public void setActlist(HomeItemBean actlist) {
        this.actlist = actlist;
    }

    public HomeItemBean getActlist_local() {
        return actlist_local;
    }

    public void setActlist_local(HomeItemBean actlist_local) {
        this.actlist_local = actlist_local;
    }

    public HomeItemBean getMiddle() {
        return middle;
    }

    public void setMiddle(HomeItemBean middle) {
        this.middle = middle;
    }

    public HomeAciveItemBean getActinfolist() {
        return actinfolist;
    }

    public void setActinfolist(HomeAciveItemBean actinfolist) {
        this.actinfolist = actinfolist;
    }
}
