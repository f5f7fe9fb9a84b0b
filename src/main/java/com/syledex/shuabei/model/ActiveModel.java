/*
 * Serializable page of activity results: an ActivitiesBean wrapping the ActiveBean items, a list
 * of FilterBean filter groups, and the hasmore value.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class ActiveModel implements Serializable{

    private ActivitiesBean activities;
    private List<FilterBean> filters;
    /**
     * Stored as text, not a boolean, so any test on it has to compare the string; it is null until
     * set.
     */
    private String hasmore;

    public ActivitiesBean getActivities() {
        return activities;
    }

    public void setActivities(ActivitiesBean activities) {
        this.activities = activities;
    }

    public List<FilterBean> getFilters() {
        return filters;
    }

    public void setFilters(List<FilterBean> filters) {
        this.filters = filters;
    }

    public String getHasmore() {
        return hasmore;
    }

    public void setHasmore(String hasmore) {
        this.hasmore = hasmore;
    }
}
