/*
 * Serializable view of one card with its payment data: the CardBean, a PayinfoBean, a SumInfoBean
 * total, a Summary2Bean summary and a list of PayItmeBean entries. CardReportModel shares the card
 * and payinfo types but uses SummaryBean and a returns list.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class CardListBean implements Serializable {
    /**
     * Fixed version id; changing it makes earlier serialized copies unreadable.
     */
    private static final long serialVersionUID = 11L;

    private CardBean card;
    private PayinfoBean payinfo;
    private SumInfoBean total;
    private Summary2Bean summary;
    private List<PayItmeBean> paylist;


    public CardBean getCard() {
        return card;
    }

    public void setCard(CardBean card) {
        this.card = card;
    }

    public PayinfoBean getPayinfo() {
        return payinfo;
    }

    public void setPayinfo(PayinfoBean payinfo) {
        this.payinfo = payinfo;
    }

    public SumInfoBean getTotal() {
        return total;
    }

    public Summary2Bean getSummary() {
        return summary;
    }

    public void setSummary(Summary2Bean summary) {
        this.summary = summary;
    }

    public void setTotal(SumInfoBean total) {
        this.total = total;
    }

    public List<PayItmeBean> getPaylist() {
        return paylist;
    }

    public void setPaylist(List<PayItmeBean> paylist) {
        this.paylist = paylist;
    }
}
