/*
 * Serializable grouping of Card3Bean cards under one bank code; BankCardsModel holds a list of
 * these next to its Filter2Bean filters.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class Bank2Bean implements Serializable{
    private String bankcode;
    private List<Card3Bean> cards;

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public List<Card3Bean> getCards() {
        return cards;
    }

    public void setCards(List<Card3Bean> cards) {
        this.cards = cards;
    }
}
