/*
 * Binds UpdataCardActivity's views: the bank logo ImageView, the card name TextView and two
 * EditTexts, one for the holder's name and one for the card number, each found by id in the source
 * and cast into its field. unbind clears all four fields.
 */
package com.syledex.shuabei.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.syledex.shuabei.R;

public class UpdataCardActivity$$ViewBinder<T extends com.syledex.shuabei.activity.UpdataCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing, findRequiredView fails and its message includes the description string
    // given here.
    view = finder.findRequiredView(source, R.id.iv_bank_logo, "field 'ivBankLogo'");
    target.bankLogo = finder.castView(view, R.id.iv_bank_logo, "field 'ivBankLogo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.cardNameView = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.nameInput = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_card_num, "field 'etCardNum'");
    target.cardNumInput = finder.castView(view, R.id.et_card_num, "field 'etCardNum'");
  }

  @Override
  public void unbind(T target) {
    target.bankLogo = null;
    target.cardNameView = null;
    target.nameInput = null;
    target.cardNumInput = null;
  }
}
