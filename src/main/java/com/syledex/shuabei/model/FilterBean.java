/*
 * Serializable filter group with grp and caption strings that holds its options as FilterItmeBean
 * objects directly; unlike Filter2Bean it is not a Realm object and does no string-to-item
 * conversion.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class FilterBean implements Serializable{
    private String grp;
    private String caption;

    private List<FilterItmeBean> items;

    public String getGrp() {
        return grp;
    }

    public void setGrp(String grp) {
        this.grp = grp;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }


    public List<FilterItmeBean> getItems() {
        return items;
    }

    public void setItems(List<FilterItmeBean> items) {
        this.items = items;
    }
}
