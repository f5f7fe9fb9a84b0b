/*
 * Serializable discount entry combining bank data (bankname, banklogo) with eqname, eqinfo and
 * eqhref strings, a list of Detail3Bean entries and a separate detailinfo string. Accessors store
 * and return references unchanged, so the list passed to setDetail is shared with the caller, and
 * any field left unset reads as null.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class DisctsItem2Bean implements Serializable{
    private String bankname;
    private String banklogo;
    private String eqname;
    private String eqinfo;
    private String eqhref;
    /**
     * Structured entries; detailinfo below is an independent string and is not derived from this
     * list.
     */
    private List<Detail3Bean> detail;
    private String detailinfo;

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBanklogo() {
        return banklogo;
    }

    public void setBanklogo(String banklogo) {
        this.banklogo = banklogo;
    }

    public String getEqname() {
        return eqname;
    }

    public void setEqname(String eqname) {
        this.eqname = eqname;
    }

    public String getEqinfo() {
        return eqinfo;
    }

    public void setEqinfo(String eqinfo) {
        this.eqinfo = eqinfo;
    }

    public String getEqhref() {
        return eqhref;
    }

    public void setEqhref(String eqhref) {
        this.eqhref = eqhref;
    }

    public List<Detail3Bean> getDetail() {
        return detail;
    }

    public void setDetail(List<Detail3Bean> detail) {
        this.detail = detail;
    }

    public String getDetailinfo() {
        return detailinfo;
    }

    public void setDetailinfo(String detailinfo) {
        this.detailinfo = detailinfo;
    }
}
