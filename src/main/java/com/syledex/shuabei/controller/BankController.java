package com.syledex.shuabei.controller;

import com.syledex.shuabei.model.BankBean;
import com.syledex.shuabei.net.ErrorMsg;

import java.util.List;

/**
 * Bank list of the add-card flow.
 */
public interface BankController {

    void onBanksLoaded(List<BankBean> banks);

    void onError(ErrorMsg errorMsg);
}
