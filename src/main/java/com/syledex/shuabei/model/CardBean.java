/*
 * Serializable record of one bound card: product details in a nested CardInfoBean plus binding id,
 * card number, bind date, expiry, bill date, nickname, holder, money and extra, all kept as
 * strings.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class CardBean implements Serializable {
    /**
     * Fixed serialVersionUID so serialized instances stay readable while fields stay compatible;
     * changing it makes earlier serialized CardBean data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6L;

    /**
     * Nested CardInfoBean must stay Serializable, or writing a CardBean with this field set throws
     * NotSerializableException.
     */
    private CardInfoBean cardinfo;
    private String bindid;
    private String cardno;
    private String binddate;
    private String expire;
    private String billdate;
    private String cardnick;
    private String cardholder;
    /**
     * Money is text, so sums or comparisons need parsing first.
     */
    private String money;
    private String extra;

    public CardInfoBean getCardinfo() {
        return cardinfo;
    }

    public void setCardinfo(CardInfoBean cardinfo) {
        this.cardinfo = cardinfo;
    }

    public String getBindid() {
        return bindid;
    }

    public void setBindid(String bindid) {
        this.bindid = bindid;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getBinddate() {
        return binddate;
    }

    public void setBinddate(String binddate) {
        this.binddate = binddate;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getBilldate() {
        return billdate;
    }

    public void setBilldate(String billdate) {
        this.billdate = billdate;
    }

    public String getCardnick() {
        return cardnick;
    }

    public void setCardnick(String cardnick) {
        this.cardnick = cardnick;
    }

    public String getCardholder() {
        return cardholder;
    }

    public void setCardholder(String cardholder) {
        this.cardholder = cardholder;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
