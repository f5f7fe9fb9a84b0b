/*
 * Receives, through separate calls, each piece a paged shop list screen needs: shop rows, filter
 * options, the other-shops footer entry, a loading on/off flag and any request error.
 */
package com.syledex.shuabei.controller;

import com.syledex.shuabei.model.FilterBean;
import com.syledex.shuabei.model.OtherShopBean;
import com.syledex.shuabei.model.ShopBean;
import com.syledex.shuabei.net.ErrorMsg;

import java.util.List;

/**
 * Shop list with filters, paging and the other-shops footer.
 */
public interface ShopController {

    void onShopsLoaded(List<ShopBean> shops);

    void onFiltersLoaded(List<FilterBean> filters);

    void onOtherShopLoaded(OtherShopBean otherShop);

    void onLoadingChanged(boolean loading);

    void onError(ErrorMsg errorMsg);
}
