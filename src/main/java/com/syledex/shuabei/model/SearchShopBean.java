/*
 * Serializable group of search hits: a title, a t string and the list of SearchItemBean details
 * under them. The setter keeps the given list reference, and every field stays null until set.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class SearchShopBean implements Serializable{
    private String t;
    private String title;
    private List<SearchItemBean> details;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SearchItemBean> getDetails() {
        return details;
    }

    public void setDetails(List<SearchItemBean> details) {
        this.details = details;
    }
}
