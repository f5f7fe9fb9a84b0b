/*
 * Receives three separate results for one bound card (the card itself, its earning records and its
 * equities), each through its own method, plus any request error.
 */
package com.syledex.shuabei.controller;

import com.syledex.shuabei.model.CardBean;
import com.syledex.shuabei.model.EquitiesBean;
import com.syledex.shuabei.model.RecordBean;
import com.syledex.shuabei.net.ErrorMsg;

import java.util.List;

/**
 * One bound card with its earning records and equities.
 */
public interface CardController {

    void onCardLoaded(CardBean card);

    void onRecordsLoaded(List<RecordBean> records);

    void onEquitiesLoaded(List<EquitiesBean> equities);

    void onError(ErrorMsg errorMsg);
}
