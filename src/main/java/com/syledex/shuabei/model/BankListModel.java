/*
 * Wraps the bank list reply in one field; getBanks returns null until setBanks runs.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class BankListModel implements Serializable{
    private List<BankBean> banks;

    public List<BankBean> getBanks() {
        return banks;
    }

    public void setBanks(List<BankBean> banks) {
        this.banks = banks;
    }
}
