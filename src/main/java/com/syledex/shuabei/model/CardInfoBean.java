/*
 * Serializable card-product description nested inside CardBean: bank name, card name and code,
 * card logo, bank code, bank logo and bkimg, all strings that the accessors store and return
 * unchanged.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class CardInfoBean implements Serializable {
    /**
     * Keep this id unchanged while fields stay compatible, because serialized CardBean objects
     * embed this class and would fail to load if it changed.
     */
    private static final long serialVersionUID = 8L;

    private String bank;
    private String cardname;
    private String cardcode;
    private String logo;
    private String bankcode;
    private String banklogo;
    private String bkimg;

    public String getBkimg() {
        return bkimg;
    }

    public void setBkimg(String bkimg) {
        this.bkimg = bkimg;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public String getCardcode() {
        return cardcode;
    }

    public void setCardcode(String cardcode) {
        this.cardcode = cardcode;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getBanklogo() {
        return banklogo;
    }

    public void setBanklogo(String banklogo) {
        this.banklogo = banklogo;
    }
}
