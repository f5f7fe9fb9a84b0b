/*
 * Serializable response holding card filter groups as Filter2Bean and banks as Bank2Bean; each
 * bank carries its own Card3Bean list, so cards are reached through their bank rather than
 * directly.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class BankCardsModel implements Serializable{
    private List<Filter2Bean> filters;
    private List<Bank2Bean> banks;

    public List<Filter2Bean> getFilters() {
        return filters;
    }

    public void setFilters(List<Filter2Bean> filters) {
        this.filters = filters;
    }

    public List<Bank2Bean> getBanks() {
        return banks;
    }

    public void setBanks(List<Bank2Bean> banks) {
        this.banks = banks;
    }
}
