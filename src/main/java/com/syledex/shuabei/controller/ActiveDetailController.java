/*
 * Receives the loaded detail model of a single promotion, or an ErrorMsg when a request fails.
 */
package com.syledex.shuabei.controller;

import com.syledex.shuabei.model.ActiveDetailModel;
import com.syledex.shuabei.net.ErrorMsg;

/**
 * Detail of one promotion.
 */
public interface ActiveDetailController {

    void onActiveDetailLoaded(ActiveDetailModel model);

    void onError(ErrorMsg errorMsg);
}
