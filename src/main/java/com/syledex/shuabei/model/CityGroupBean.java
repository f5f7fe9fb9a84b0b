/*
 * Serializable titled group of CityBean entries with a separate indextitle string beside the
 * display title; CityModel keeps these groups, in list order, in its result field.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class CityGroupBean implements Serializable{

    private String title;
    private String indextitle;
    private List<CityBean> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIndextitle() {
        return indextitle;
    }

    public void setIndextitle(String indextitle) {
        this.indextitle = indextitle;
    }

    public List<CityBean> getItems() {
        return items;
    }

    public void setItems(List<CityBean> items) {
        this.items = items;
    }
}
