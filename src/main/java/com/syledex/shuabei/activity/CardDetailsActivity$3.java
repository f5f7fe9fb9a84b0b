package com.syledex.shuabei.activity;

import android.content.DialogInterface;

class CardDetailsActivity$3 implements DialogInterface.OnClickListener{
  final CardDetailsActivity activity;

  CardDetailsActivity$3(CardDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Confirm handler: deletes the card by its bind id; the result callback decides whether the
    // screen closes.
    activity.presenter.deleteCard(activity.bindId, new CardDetailsActivity$3$1(this));
  }
}
