/*
 * Serializable model of the home page, made of six separately nullable sections: top, mylist,
 * scenelist, middle, actlist and nearby. Each section is its own object, so the two image sections
 * keep independent items and visible values. Accessors only store and return references; nothing
 * here checks that a section is present before it is used.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class HomePageModel implements Serializable {
    private HomeTopBean top;
    private HomeMyListBean mylist;
    private HomeSceneListBean scenelist;
    private HomeImageBanBean middle;
    private HomeImageBanBean actlist;
    private NearByBean nearby;

    public HomeTopBean getTop() {
        return top;
    }

    public void setTop(HomeTopBean top) {
        this.top = top;
    }

    public HomeMyListBean getMylist() {
        return mylist;
    }

    public void setMylist(HomeMyListBean mylist) {
        this.mylist = mylist;
    }

    public HomeSceneListBean getScenelist() {
        return scenelist;
    }

    public void setScenelist(HomeSceneListBean scenelist) {
        this.scenelist = scenelist;
    }

    public HomeImageBanBean getMiddle() {
        return middle;
    }

    public void setMiddle(HomeImageBanBean middle) {
        this.middle = middle;
    }

    public HomeImageBanBean getActlist() {
        return actlist;
    }

    public void setActlist(HomeImageBanBean actlist) {
        this.actlist = actlist;
    }

    public NearByBean getNearby() {
        return nearby;
    }

    public void setNearby(NearByBean nearby) {
        this.nearby = nearby;
    }
}
