package com.syledex.shuabei.controller;

import com.syledex.shuabei.net.ErrorMsg;

/**
 * Login flows; reports the text to show when a step succeeds.
 */
public interface LoginController {

    void onSuccess(String message);

    void onError(ErrorMsg errorMsg);
}
