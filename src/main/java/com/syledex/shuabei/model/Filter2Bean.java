/*
 * Filter group persisted by Realm and keyed by caption. Options arrive as items, a List<String>
 * that Realm cannot store, so setItems turns each option into a FilterItmeBean (caption and value
 * both the option text) inside itmeBeans, the persisted list. selected is ignored by Realm too and
 * has no stored copy.
 */
package com.syledex.shuabei.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.List;

public class Filter2Bean extends RealmObject implements Serializable{

    /**
     * Primary key, so captions must be unique among stored Filter2Bean rows.
     */
    @PrimaryKey
    private String caption;
    private String multi;
    @Ignore
    private List<String> selected;
    @Ignore
    private List<String> items;

    private RealmList<FilterItmeBean> itmeBeans;

    public RealmList<FilterItmeBean> getItmeBeans() {
        return itmeBeans;
    }

    public void setItmeBeans(RealmList<FilterItmeBean> itmeBeans) {
        this.itmeBeans = itmeBeans;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getMulti() {
        return multi;
    }

    public void setMulti(String multi) {
        this.multi = multi;
    }

    public List<String> getSelected() {
        return selected;
    }

    public void setSelected(List<String> selected) {
        this.selected = selected;
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * Discards any previous itmeBeans; null items yields an empty list, and the given list itself
     * is kept by reference, not copied.
     */
    public void setItems(List<String> items) {
        // items are not stored by Realm, so mirror them into a storable list
        itmeBeans = new RealmList<>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                FilterItmeBean itmeBean = new FilterItmeBean();
                itmeBean.setCaption(items.get(i));
                itmeBean.setValue(items.get(i));
                itmeBeans.add(itmeBean);
            }
        }

        this.items = items;
    }
}
