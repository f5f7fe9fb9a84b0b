/*
 * Receives the available payment options as PayItmeBean rows, or an ErrorMsg when loading fails.
 */
package com.syledex.shuabei.controller;

import com.syledex.shuabei.model.PayItmeBean;
import com.syledex.shuabei.net.ErrorMsg;

import java.util.List;

/**
 * Payment options.
 */
public interface RecordController {

    void onPayItemsLoaded(List<PayItmeBean> payItems);

    void onError(ErrorMsg errorMsg);
}
