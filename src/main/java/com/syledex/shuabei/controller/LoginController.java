package com.syledex.shuabei.controller;

import com.syledex.shuabei.net.ErrorMsg;

/**
 * Login flows; reports the new user token.
 */
public interface LoginController {

    void onTokenReceived(String token);

    void onError(ErrorMsg errorMsg);
}
