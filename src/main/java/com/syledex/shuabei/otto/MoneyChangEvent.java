/*
 * Wraps one MyListItmeBean item, set at construction and returned by getItem.
 */
package com.syledex.shuabei.otto;

import com.syledex.shuabei.model.MyListItmeBean;

public class MoneyChangEvent {
    private MyListItmeBean item;

    public MoneyChangEvent(MyListItmeBean item) {
        this.item = item;
    }

    public MyListItmeBean getItem() {
        return item;
    }
}
