/*
 * Serializable container for an activity's detail view: a HeadBean, the same ActiveActInfoBean
 * type that ActiveBean holds as actinfo (here named baseinfo), a list of DetailItemBean groups and
 * a list of ActBrandBean entries. Getters return the stored references and setters replace them
 * directly, with no copying or null checks.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class ActiveDetailModel implements Serializable{


    private HeadBean head;
    private ActiveActInfoBean baseinfo;
    private List<DetailItemBean> detail;
    private List<ActBrandBean> act_brands;

    public HeadBean getHead() {
        return head;
    }

    public void setHead(HeadBean head) {
        this.head = head;
    }

    public ActiveActInfoBean getBaseinfo() {
        return baseinfo;
    }

    public void setBaseinfo(ActiveActInfoBean baseinfo) {
        this.baseinfo = baseinfo;
    }

    public List<DetailItemBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailItemBean> detail) {
        this.detail = detail;
    }

    public List<ActBrandBean> getAct_brands() {
        return act_brands;
    }

    public void setAct_brands(List<ActBrandBean> act_brands) {
        this.act_brands = act_brands;
    }
}
