/*
 * Sends an amount, a txid and extra parameters to HomeApi.computeCost. It passes the response's
 * txid and platform list to the PlatinfoController, or passes the error. With no controller set,
 * both outcomes are dropped.
 */
package com.syledex.shuabei.presenter;

import com.syledex.shuabei.controller.PlatinfoController;
import com.syledex.shuabei.model.ReportModel;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.net.HttpObjectListener;
import com.syledex.shuabei.net.api.HomeApi;

public class ComputePresenter {
    PlatinfoController platinfoController;

    public void setPlatinfoController(PlatinfoController platinfoController) {
        this.platinfoController = platinfoController;
    }

    public void submitReport(String amount, String txid, String subparams) {
        HomeApi.getInstance().computeCost(amount, txid, subparams, new HttpObjectListener<ReportModel>(ReportModel.class) {
            @Override
            public void onSuccess(ReportModel model) {
                if (platinfoController != null) {
                    // The controller receives the txid from the response, not the one passed into
                    // submitReport.
                    platinfoController.onPlatformsLoaded(model.getTxid(), model.getPlatforms());
                }
            }

            @Override
            public void onError(ErrorMsg msg) {
                if (platinfoController != null) {
                    platinfoController.onError(msg);
                }
            }
        });
    }
}
