/*
 * Groups one CardBean with a list of EquitiesBean and a list of EarningBean named returns, the
 * element type MoneyBean uses for earnings. Each list is stored and returned by reference.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class UserCardDetailModel implements Serializable{

    private CardBean card;
    private List<EquitiesBean> equities;
    private List<EarningBean> returns;

    public CardBean getCard() {
        return card;
    }

    public void setCard(CardBean card) {
        this.card = card;
    }

    public List<EquitiesBean> getEquities() {
        return equities;
    }

    public void setEquities(List<EquitiesBean> equities) {
        this.equities = equities;
    }

    public List<EarningBean> getReturns() {
        return returns;
    }

    public void setReturns(List<EarningBean> returns) {
        this.returns = returns;
    }

}
