/*
 * Receives the whole old home page as one model, or an ErrorMsg on failure.
 */
package com.syledex.shuabei.controller;

import com.syledex.shuabei.model.HomePageModel;
import com.syledex.shuabei.net.ErrorMsg;

/**
 * Old home page.
 */
public interface HomePageController {

    void onHomePageLoaded(HomePageModel model);

    void onError(ErrorMsg errorMsg);
}
