/*
 * Receives the list of cards bound to the user, or an ErrorMsg describing a failed request.
 */
package com.syledex.shuabei.controller;

import com.syledex.shuabei.model.CardBean;
import com.syledex.shuabei.net.ErrorMsg;

import java.util.List;

/**
 * The user's bound cards.
 */
public interface BindCardController {

    void onBoundCardsLoaded(List<CardBean> cards);

    void onError(ErrorMsg errorMsg);
}
