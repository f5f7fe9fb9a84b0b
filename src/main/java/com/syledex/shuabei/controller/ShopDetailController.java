/*
 * Receives the detail model of one shop, or an ErrorMsg when loading fails.
 */
package com.syledex.shuabei.controller;

import com.syledex.shuabei.model.ShopDetailModel;
import com.syledex.shuabei.net.ErrorMsg;

/**
 * Shop detail.
 */
public interface ShopDetailController {

    void onShopDetailLoaded(ShopDetailModel model);

    void onError(ErrorMsg errorMsg);
}
