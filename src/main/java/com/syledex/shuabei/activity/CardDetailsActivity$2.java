package com.syledex.shuabei.activity;

import android.view.View;

class CardDetailsActivity$2 implements View.OnClickListener{
  final CardDetailsActivity activity;

  CardDetailsActivity$2(CardDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Opens the earnings help page in a web view titled with the text below; the last argument is
    // passed through unchanged.
    UsuallyWebViewActivity.start(activity, "http://www.app.example/faq/shouyi.html",
            "刷卡收益", true);
  }
}
