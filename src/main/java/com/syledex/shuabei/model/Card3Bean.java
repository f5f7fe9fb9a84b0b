/*
 * Card-product record persisted by Realm, keyed by cardcode, and also serializable. Realm cannot
 * store a plain List<String>, so tags is marked @Ignore and setTags copies each tag into the
 * persisted items list as a FilterItmeBean whose caption and value are both the tag text. Only
 * items is written to the database; tags exists on the object it was set on.
 */
package com.syledex.shuabei.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.List;

public class Card3Bean extends RealmObject implements Serializable {


    private String bankcode;
    private String banklogo;
    private String cardlevel;
    private String payorg;
    private String currency;
    private String rule;
    /**
     * Realm primary key, so its value must be unique among stored Card3Bean rows.
     */
    @PrimaryKey
    private String cardcode;
    private String cardname;
    private String logo;
    /**
     * Skipped by Realm; its stored counterpart is items, which setTags builds.
     */
    @Ignore
    private List<String> tags;

    /**
     * Persisted form of tags. setTags rebuilds it, while setItems replaces it without touching
     * tags, so the two lists can disagree.
     */
    private RealmList<FilterItmeBean> items;

    public String getCardcode() {
        return cardcode;
    }

    public void setCardcode(String cardcode) {
        this.cardcode = cardcode;
    }

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Always replaces items with a fresh list before keeping tags, so earlier entries are dropped;
     * a null argument leaves items empty rather than null. Example: tags ["A", "B"] gives two
     * FilterItmeBean entries, caption and value "A", then "B".
     */
    public void setTags(List<String> tags) {
        // tags are not stored by Realm, so mirror them into a storable list
        items = new RealmList<>();
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                FilterItmeBean itmeBean = new FilterItmeBean();
                itmeBean.setCaption(tags.get(i));
                itmeBean.setValue(tags.get(i));
                items.add(itmeBean);
            }
        }

        // The caller's list is kept by reference, so later changes to it alter tags but not the
        // already built items.
        this.tags = tags;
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

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPayorg() {
        return payorg;
    }

    public void setPayorg(String payorg) {
        this.payorg = payorg;
    }

    public String getCardlevel() {
        return cardlevel;
    }

    public void setCardlevel(String cardlevel) {
        this.cardlevel = cardlevel;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public RealmList<FilterItmeBean> getItems() {
        return items;
    }

    public void setItems(RealmList<FilterItmeBean> items) {
        this.items = items;
    }
}
