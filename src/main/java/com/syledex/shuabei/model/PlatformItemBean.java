/*
 * Joins a PlatInfoBean with a list of CardListBean and a list of DisctsItemBean. Unlike ShopBean
 * and NearbyItemBean, setDiscts here only stores the list and builds no shortened copy, so callers
 * get every discount.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class PlatformItemBean implements Serializable{
    private PlatInfoBean platinfo;
    private List<CardListBean> cards;
    private List<DisctsItemBean> discts;

    public List<DisctsItemBean> getDiscts() {
        return discts;
    }

    public void setDiscts(List<DisctsItemBean> discts) {
        this.discts = discts;
    }

    public List<CardListBean> getCards() {
        return cards;
    }

    public void setCards(List<CardListBean> cards) {
        this.cards = cards;
    }

    public PlatInfoBean getPlatinfo() {
        return platinfo;
    }

    public void setPlatinfo(PlatInfoBean platinfo) {
        this.platinfo = platinfo;
    }
}
