package com.syledex.shuabei.controller;

import com.syledex.shuabei.model.ActiveShopModel;
import com.syledex.shuabei.net.ErrorMsg;

/**
 * Shops taking part in a promotion.
 */
public interface ActiveShopController {

    void onActiveShopLoaded(ActiveShopModel model);

    void onError(ErrorMsg errorMsg);
}
