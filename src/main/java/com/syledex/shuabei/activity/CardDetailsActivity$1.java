package com.syledex.shuabei.activity;

import com.syledex.shuabei.widget.CustomException;

class CardDetailsActivity$1 implements CustomException.ReLoadDataListener{
  final CardDetailsActivity activity;

  CardDetailsActivity$1(CardDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReload() {
    // Retries with the bind id read in onCreate; this listener is installed only when that id was
    // non-empty.
    activity.presenter.loadCardDetail(activity.bindId);
  }
}
