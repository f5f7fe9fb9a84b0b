/*
 * Holds head and base info like ShopBean, but its discts list holds DisctsItem2Bean and detail is
 * a list of DetailItemBean. setDiscts only stores the list, so no shortened copy is kept.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class ShopDetailModel implements Serializable{

    private HeadBean head;
    private BaseInfoBean baseinfo;
    /**
     * compute uses the DetailBean type that ShopBean keeps in its detail field; here detail has a
     * different, list type.
     */
    private DetailBean compute;
    private List<DisctsItem2Bean> discts;
    private List<DetailItemBean> detail;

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

    public DetailBean getCompute() {
        return compute;
    }

    public void setCompute(DetailBean compute) {
        this.compute = compute;
    }

    public List<DisctsItem2Bean> getDiscts() {
        return discts;
    }

    public void setDiscts(List<DisctsItem2Bean> discts) {
        this.discts = discts;
    }

    public List<DetailItemBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailItemBean> detail) {
        this.detail = detail;
    }

}
