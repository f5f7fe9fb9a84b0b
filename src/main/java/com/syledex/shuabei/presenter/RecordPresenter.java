/*
 * Requests pay records and earnings from the card and user APIs and hands the results to
 * controllers set beforehand. Each load method sends one asynchronous request whose listener
 * passes on either the parsed data or the error, and drops the result if the controller is null. A
 * setter must therefore run before a load for that load's outcome to arrive, while deleteConsume
 * reports to the controller passed with the call instead.
 */
package com.syledex.shuabei.presenter;

import com.syledex.shuabei.controller.OperationController;
import com.syledex.shuabei.controller.EarningsController;
import com.syledex.shuabei.controller.RecordController;
import com.syledex.shuabei.model.EarningBean;
import com.syledex.shuabei.model.MoneyBean;
import com.syledex.shuabei.model.PayListModel;
import com.syledex.shuabei.model.RecordBean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.net.HttpObjectListener;
import com.syledex.shuabei.net.api.CardApi;
import com.syledex.shuabei.net.api.UserApi;

import java.util.ArrayList;
import java.util.List;

public class RecordPresenter {


    /**
     * Receives results from loadPayList, and earningsController receives those from loadMoneyInfo;
     * either may stay null, in which case results are discarded.
     */
    RecordController recordController;
    EarningsController earningsController;

    public void setRecordController(RecordController recordController) {
        this.recordController = recordController;
    }

    public void setEarningsController(EarningsController earningsController) {
        this.earningsController = earningsController;
    }


    public void loadPayList() {

        // The arguments are fixed, so every call asks for the same slice of the pay list, and the
        // list inside the response is passed on unchanged.
        CardApi.getInstance().getPayList("all", "all", "50", "0", new HttpObjectListener<PayListModel>(PayListModel.class) {
            @Override
            public void onSuccess(PayListModel data) {
                if (recordController != null) {
                    recordController.onPayItemsLoaded(data.getPaylist());
                }
            }

            @Override
            public void onError(ErrorMsg msg) {
                if (recordController != null) {
                    recordController.onError(msg);
                }
            }
        });
    }

    /**
     * Reports to the controller given with this call rather than a stored field, and uses it
     * without a null check, so callers pass a non-null one.
     */
    public void deleteConsume(String txid, final OperationController controller) {
        CardApi.getInstance().deleteConsume(txid, new HttpObjectListener<Void>(Void.class) {
            @Override
            public void onSuccess(Void data) {
                controller.onFinished();
            }

            @Override
            public void onError(ErrorMsg msg) {
                controller.onError(msg);
            }
        });
    }

    public void loadMoneyInfo() {

        UserApi.getInstance().getTotalEarning(new HttpObjectListener<MoneyBean>(MoneyBean.class) {
            @Override
            public void onSuccess(MoneyBean data) {
                if (earningsController != null) {
                    // Only the first summary entry is passed on; an empty summary skips
                    // onSumInfoLoaded, but the records below are still delivered.
                    if (data.getSummary().size() > 0) {
                        earningsController.onSumInfoLoaded(data.getSummary().get(0));
                    }
                    // Flatten the grouped earnings; the first record of each group carries its caption and text
                    List<RecordBean> recordBeans = new ArrayList<>();
                    // Example: two groups holding 2 and 3 records give a list of 5, with caption
                    // and text set on entries 0 and 2; the response beans themselves are changed.
                    for (int i = 0; i < data.getEarnings().size(); i++) {
                        EarningBean earningBean = data.getEarnings().get(i);
                        for (int j = 0; j < earningBean.getList().size(); j++) {
                            RecordBean recordBean = earningBean.getList().get(j);
                            if (j == 0) {
                                recordBean.setCaption(earningBean.getInfo().getCaption());
                                recordBean.setText(earningBean.getInfo().getText());
                            }
                            recordBeans.add(recordBean);
                        }
                    }
                    // Also called when there are no groups, so the controller then receives an
                    // empty list.
                    earningsController.onRecordsLoaded(recordBeans);
                }
            }

            @Override
            public void onError(ErrorMsg msg) {
                if (earningsController != null) {
                    earningsController.onError(msg);
                }
            }
        });
    }
}
