package com.syledex.shuabei.controller;

import com.syledex.shuabei.model.PlatformItemBean;
import com.syledex.shuabei.net.ErrorMsg;

import java.util.List;

/**
 * Computed results per platform, with the computation id.
 */
public interface PlatinfoController {

    void onPlatformsLoaded(String txid, List<PlatformItemBean> platforms);

    void onError(ErrorMsg errorMsg);
}
