/*
 * Receives the category items used to build the tabs, or an ErrorMsg when loading fails.
 */
package com.syledex.shuabei.controller;

import com.syledex.shuabei.model.CataItemBean;
import com.syledex.shuabei.net.ErrorMsg;

import java.util.List;

/**
 * Category tabs.
 */
public interface CataController {

    void onCatalogLoaded(List<CataItemBean> catalogs);

    void onError(ErrorMsg errorMsg);
}
