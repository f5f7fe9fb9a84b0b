/*
 * Wraps the payment option list; getPaylist returns null until setPaylist runs, and
 * RecordController receives such rows.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class PayListModel implements Serializable{
    private List<PayItmeBean> paylist;

    public List<PayItmeBean> getPaylist() {
        return paylist;
    }

    public void setPaylist(List<PayItmeBean> paylist) {
        this.paylist = paylist;
    }
}
