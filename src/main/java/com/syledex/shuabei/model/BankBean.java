/*
 * Bank record that Realm can persist, since it extends RealmObject, and that can also travel
 * through Java serialization. All seven fields are strings, including hot and banklevel, so any
 * numeric or flag meaning has to be parsed where they are used. No field carries @PrimaryKey, so
 * Realm enforces no uniqueness on bankid or bankcode.
 */
package com.syledex.shuabei.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit public no-argument one is the one Realm relies on to
 * create instances.
 */
public class BankBean extends RealmObject implements Serializable{
    private String bankid;
    private String bankcode;
    private String shorname;
    private String bankname;
    private String banklevel;
    private String logo;
    private String hot;

    public String getBankid() {
        return bankid;
    }

    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getShorname() {
        return shorname;
    }

    public void setShorname(String shorname) {
        this.shorname = shorname;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBanklevel() {
        return banklevel;
    }

    public void setBanklevel(String banklevel) {
        this.banklevel = banklevel;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }
}
