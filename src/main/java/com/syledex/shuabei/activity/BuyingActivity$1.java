package com.syledex.shuabei.activity;

import com.syledex.shuabei.widget.CustomException;

class BuyingActivity$1 implements CustomException.ReLoadDataListener{
  final BuyingActivity activity;

  BuyingActivity$1(BuyingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReload() {
    // Retry re-requests the catalog and relies on onCreate having set presenter.
    activity.presenter.loadCatalogs();
  }
}
