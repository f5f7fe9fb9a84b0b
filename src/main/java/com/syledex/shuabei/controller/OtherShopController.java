/*
 * Receives the list of other shops belonging to a scene, or an ErrorMsg when loading fails.
 */
package com.syledex.shuabei.controller;

import com.syledex.shuabei.model.SceneShopBean;
import com.syledex.shuabei.net.ErrorMsg;

import java.util.List;

/**
 * Other shops of a scene.
 */
public interface OtherShopController {

    void onOtherShopsLoaded(List<SceneShopBean> shops);

    void onError(ErrorMsg errorMsg);
}
