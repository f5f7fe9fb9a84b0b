package com.syledex.shuabei.controller;

import com.syledex.shuabei.model.SearchItemBean;
import com.syledex.shuabei.net.ErrorMsg;

import java.util.List;

/**
 * Search rows; hot is true for hot searches, false for keyword results and null for the history.
 */
public interface SearchShopController {

    void onSearchResultsLoaded(List<SearchItemBean> items, Boolean hot);

    void onError(ErrorMsg errorMsg);
}
