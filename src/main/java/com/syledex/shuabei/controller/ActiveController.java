/*
 * Receives what a promotion list screen shows: the promotions, their filter options, a loading
 * on/off flag and any request error.
 */
package com.syledex.shuabei.controller;

import com.syledex.shuabei.model.ActiveBean;
import com.syledex.shuabei.model.FilterBean;
import com.syledex.shuabei.net.ErrorMsg;

import java.util.List;

/**
 * List of promotions with their filters.
 */
public interface ActiveController {

    void onActivesLoaded(List<ActiveBean> actives);

    void onFiltersLoaded(List<FilterBean> filters);

    void onLoadingChanged(boolean loading);

    void onError(ErrorMsg errorMsg);
}
