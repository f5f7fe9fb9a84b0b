package com.syledex.shuabei.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * One option of a filter, parsed by fastjson and stored by Realm; FilterItmeBeanRealmProxy
 * fixes the schema: caption is the primary key and may not be null, value may be null.
 */
public class FilterItmeBean extends RealmObject implements Serializable{
    @PrimaryKey
    private String caption;
    private String value;

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
