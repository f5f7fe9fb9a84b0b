package com.syledex.shuabei.activity;

import com.cn.melvono.utils.ToastUtils;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.controller.OperationController;
import com.syledex.shuabei.net.ErrorMsg;

class CardDetailsActivity$3$1 implements OperationController{
  final CardDetailsActivity$3 dialogListener;

  CardDetailsActivity$3$1(CardDetailsActivity$3 dialogListener) {
    this.dialogListener = dialogListener;
  }

  @Override public void onFinished() {
    ToastUtils.show(dialogListener.activity, "已取消关注");
    // Sets the shared flag that marks the card list as changed before this screen is left.
    TemporaryValue.needRefresh = true;
    dialogListener.activity.onBackPressed();
  }

  @Override public void onError(ErrorMsg error) {
    // On failure the screen stays open and only the returned message is shown.
    ToastUtils.show(dialogListener.activity, error.getMessage());
  }
}
