/*
 * Holds one entry's head, base info, detail and discount list, plus locDiscts derived from that
 * list. setDiscts rebuilds locDiscts on every call, while setLocDiscts overwrites it directly, so
 * whichever runs last decides its contents.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NearbyItemBean implements Serializable{

    private BaseInfoBean baseinfo;
    private DetailBean detail;
    private List<DisctsItemBean> discts;
    private HeadBean head;
    /**
     * locDiscts is a separate ArrayList holding the same element objects, so later changes to the
     * discts list do not reach it.
     */
    private List<DisctsItemBean> locDiscts;

    public BaseInfoBean getBaseinfo() {
        return baseinfo;
    }

    public void setBaseinfo(BaseInfoBean baseinfo) {
        this.baseinfo = baseinfo;
    }

    public List<DisctsItemBean> getLocDiscts() {
        return locDiscts;
    }

    public void setLocDiscts(List<DisctsItemBean> locDiscts) {
        this.locDiscts = locDiscts;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public List<DisctsItemBean> getDiscts() {
        return discts;
    }

    public void setDiscts(List<DisctsItemBean> discts) {
        // locDiscts keeps at most the first two discounts
        locDiscts = new ArrayList<>();
        // A null list leaves locDiscts empty rather than null, while discts itself is stored as
        // null.
        if(discts!=null){
            // The bound is min(size, 2): five items copy indexes 0 and 1, one item copies index 0,
            // and an empty list copies nothing.
            for(int i=0;i<(discts.size()>2?2:discts.size());i++){
                locDiscts.add(discts.get(i));
            }
        }
        this.discts = discts;
    }

    public HeadBean getHead() {
        return head;
    }

    public void setHead(HeadBean head) {
        this.head = head;
    }
}
