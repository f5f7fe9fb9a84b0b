/*
 * Wraps one list of MyListItmeBean, passed through the accessors as the same reference and null
 * until set.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class TotalBean implements Serializable{

    private List<MyListItmeBean> mylist;

    public List<MyListItmeBean> getMylist() {
        return mylist;
    }

    public void setMylist(List<MyListItmeBean> mylist) {
        this.mylist = mylist;
    }

}
