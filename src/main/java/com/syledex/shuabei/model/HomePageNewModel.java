/*
 * Groups five sections: four of type HomeImageBanBean under top, actlist, actlist_local and
 * middle, and one ActivitiesBean under actinfolist. Each setter stores its argument by reference
 * with no checks, so a getter returns exactly what was last set.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

/**
 * Five sections, each null until its setter runs; serializing succeeds only if HomeImageBanBean and
 * ActivitiesBean are serializable too.
 */
public class HomePageNewModel implements Serializable{

    /**
     * top, actlist, actlist_local and middle share one type, so passing a section to the wrong
     * setter still compiles; keep each setter matched to its field.
     */
    private HomeImageBanBean top;
    private HomeImageBanBean actlist;
    private HomeImageBanBean actlist_local;
    private HomeImageBanBean middle;
    private ActivitiesBean actinfolist;

    public HomeImageBanBean getTop() {
        return top;
    }

    public void setTop(HomeImageBanBean top) {
        this.top = top;
    }

    public HomeImageBanBean getActlist() {
        return actlist;
    }

    public void setActlist(HomeImageBanBean actlist) {
        this.actlist = actlist;
    }

    public HomeImageBanBean getActlist_local() {
        return actlist_local;
    }

    public void setActlist_local(HomeImageBanBean actlist_local) {
        this.actlist_local = actlist_local;
    }

    public HomeImageBanBean getMiddle() {
        return middle;
    }

    public void setMiddle(HomeImageBanBean middle) {
        this.middle = middle;
    }

    public ActivitiesBean getActinfolist() {
        return actinfolist;
    }

    public void setActinfolist(ActivitiesBean actinfolist) {
        this.actinfolist = actinfolist;
    }
}
