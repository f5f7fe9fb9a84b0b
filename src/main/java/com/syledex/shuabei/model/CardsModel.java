/*
 * Wraps the bound-card reply in one list field; getCards returns null until setCards runs.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class CardsModel implements Serializable{
    private List<CardBean> cards;

    public List<CardBean> getCards() {
        return cards;
    }

    public void setCards(List<CardBean> cards) {
        this.cards = cards;
    }
}
