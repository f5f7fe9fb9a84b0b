package com.syledex.shuabei.controller;

import com.syledex.shuabei.model.UserModel;
import com.syledex.shuabei.net.ErrorMsg;

/**
 * User centre, first from the cache, then fresh.
 */
public interface UserCenterController {

    void onUserCentreLoaded(UserModel model);

    void onError(ErrorMsg errorMsg);
}
