/*
 * Receives the whole new home page as one model, or an ErrorMsg on failure.
 */
package com.syledex.shuabei.controller;

import com.syledex.shuabei.model.HomePageNewModel;
import com.syledex.shuabei.net.ErrorMsg;

/**
 * New home page.
 */
public interface HomePageNewController {

    void onHomePageNewLoaded(HomePageNewModel model);

    void onError(ErrorMsg errorMsg);
}
