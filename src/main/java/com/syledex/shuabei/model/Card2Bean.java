/*
 * Serializable lightweight card entry made of four strings: binding id, logo, card name and extra.
 * Unlike CardBean it has no nested CardInfoBean and no dates, holder or money; the accessors read
 * and write the fields directly.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class Card2Bean implements Serializable {

    private String bindid;
    private String logo;
    private String cardname;
    private String extra;

    public String getBindid() {
        return bindid;
    }

    public void setBindid(String bindid) {
        this.bindid = bindid;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
