/*
 * Holds head, base info, detail, a discttags string and a discount list, and derives locDiscts
 * from that list inside setDiscts. There is no setter for locDiscts, so it stays null until
 * setDiscts first runs; after that it is rebuilt as a fresh list on every call.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopBean implements Serializable{

    private HeadBean head;
    private BaseInfoBean baseinfo;
    private DetailBean detail;
    private String discttags;
    private List<DisctsItemBean> discts;
    /**
     * Java serialization restores this field directly without calling setDiscts, so a deserialized
     * copy keeps the saved short list.
     */
    private List<DisctsItemBean> locDiscts;

    public HeadBean getHead() {
        return head;
    }

    public void setHead(HeadBean head) {
        this.head = head;
    }

    public BaseInfoBean getBaseinfo() {
        return baseinfo;
    }

    public void setBaseinfo(BaseInfoBean baseinfo) {
        this.baseinfo = baseinfo;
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
        if(discts!=null){
            // Reads at most indexes 0 and 1: a three-item list yields two entries, and a one-item
            // list yields one.
            for(int i=0;i<(discts.size()>2?2:discts.size());i++){
                locDiscts.add(discts.get(i));
            }
        }
        this.discts = discts;
    }

    public List<DisctsItemBean> getLocDiscts() {
        return locDiscts;
    }

    public String getDiscttags() {
        return discttags;
    }

    public void setDiscttags(String discttags) {
        this.discttags = discttags;
    }

}
