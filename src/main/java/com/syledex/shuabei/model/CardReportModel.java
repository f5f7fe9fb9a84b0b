/*
 * Serializable report for one card: the CardBean, its PayinfoBean, a SummaryBean and a list of
 * ReturnItemBean entries. It declares no serialVersionUID, so Java derives one from the class
 * shape and any field change breaks earlier serialized copies.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class CardReportModel implements Serializable{

    private CardBean card;
    private PayinfoBean payinfo;
    private SummaryBean summary;
    private List<ReturnItemBean> returns;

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

    public SummaryBean getSummary() {
        return summary;
    }

    public void setSummary(SummaryBean summary) {
        this.summary = summary;
    }

    public List<ReturnItemBean> getReturns() {
        return returns;
    }

    public void setReturns(List<ReturnItemBean> returns) {
        this.returns = returns;
    }
}
