/*
 * Serializable wrapper around one CardInfo2Bean, read and written through getCardinfo and
 * setCardinfo.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class CardInfoModel implements Serializable{
    private CardInfo2Bean cardinfo;

    public CardInfo2Bean getCardinfo() {
        return cardinfo;
    }

    public void setCardinfo(CardInfo2Bean cardinfo) {
        this.cardinfo = cardinfo;
    }
}
