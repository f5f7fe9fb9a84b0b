/*
 * Serializable search hit with five string fields, and the item type of SearchShopBean's details
 * list. Equality and hashing use only title, t and subparams. Two hits that differ only in tag or
 * groupName count as one, so a HashSet keeps just one of them.
 */
package com.syledex.shuabei.model;

import android.text.TextUtils;

import java.io.Serializable;

public class SearchItemBean implements Serializable{
    private String title;
    private String tag;
    private String t;
    private String subparams;
    private String groupName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getSubparams() {
        return subparams;
    }

    public void setSubparams(String subparams) {
        this.subparams = subparams;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Two hits are the same when title, type and link agree; groupName is only a display header.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SearchItemBean)) {
            return false;
        }
        SearchItemBean other = (SearchItemBean) o;
        // TextUtils.equals treats two nulls as equal, so hits whose three fields are all null are
        // equal; a null argument fails the instanceof check and gives false.
        return TextUtils.equals(title, other.title) && TextUtils.equals(t, other.t)
                && TextUtils.equals(subparams, other.subparams);
    }

    @Override
    public int hashCode() {
        // This agrees with equals, because equal fields build equal strings. A null field becomes
        // the text null: title X, t null and subparams p hash the string X|null|p.
        return (title + "|" + t + "|" + subparams).hashCode();
    }
}
