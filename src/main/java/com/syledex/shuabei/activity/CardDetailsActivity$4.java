package com.syledex.shuabei.activity;

import android.content.DialogInterface;

class CardDetailsActivity$4 implements DialogInterface.OnClickListener{
  final CardDetailsActivity activity;

  CardDetailsActivity$4(CardDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Cancel handler: only closes the dialog, so the card stays followed.
    dialog.dismiss();
  }
}
