package com.syledex.shuabei.controller;

import com.syledex.shuabei.model.RecordBean;
import com.syledex.shuabei.model.SumInfoBean;
import com.syledex.shuabei.net.ErrorMsg;

import java.util.List;

/**
 * Earnings screen: the first summary entry and the flattened records.
 */
public interface EarningsController {

    void onSumInfoLoaded(SumInfoBean sumInfo);

    void onRecordsLoaded(List<RecordBean> records);

    void onError(ErrorMsg errorMsg);
}
