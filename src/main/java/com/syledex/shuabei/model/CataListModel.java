/*
 * Serializable wrapper holding one list of CataItemBean entries as catalist; it is null until set.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class CataListModel implements Serializable{
    private List<CataItemBean> catalist;

    public List<CataItemBean> getCatalist() {
        return catalist;
    }

    public void setCatalist(List<CataItemBean> catalist) {
        this.catalist = catalist;
    }

}
