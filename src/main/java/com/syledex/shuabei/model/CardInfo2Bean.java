/*
 * Serializable card descriptor pairing a cardcode with showtype and showparams strings;
 * CardInfoModel wraps one of these as its cardinfo field, and nothing here checks or parses the
 * values.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class CardInfo2Bean implements Serializable {

    private String cardcode;
    private String showtype;
    private String showparams;

    public String getCardcode() {
        return cardcode;
    }

    public void setCardcode(String cardcode) {
        this.cardcode = cardcode;
    }

    public String getShowtype() {
        return showtype;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }

    public String getShowparams() {
        return showparams;
    }

    public void setShowparams(String showparams) {
        this.showparams = showparams;
    }

}
