/*
 * Binds the eight views of CardDetailsActivity's layout to its fields by id and nulls them all in
 * unbind. Each lookup throws an exception if the id is missing or the view does not fit the
 * field's type, so a layout mismatch stops the bind at the first bad view.
 */
package com.syledex.shuabei.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.syledex.shuabei.R;

public class CardDetailsActivity$$ViewBinder<T extends CardDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted names only label the fields in error messages and differ from the field names
    // they describe.
    view = finder.findRequiredView(source, R.id.iv_bank_logo, "field 'ivBankLogo'");
    target.bankLogo = finder.castView(view, R.id.iv_bank_logo, "field 'ivBankLogo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.cardName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.cardInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.rl_card_info, "field 'rlCardInfo'");
    target.cardInfoLayout = finder.castView(view, R.id.rl_card_info, "field 'rlCardInfo'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'mException'");
    target.emptyView = finder.castView(view, R.id.rl_empty, "field 'mException'");
    view = finder.findRequiredView(source, R.id.ll_mes, "field 'llMes'");
    target.messageLayout = finder.castView(view, R.id.ll_mes, "field 'llMes'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same eight fields that bind sets, in the same order, so the activity's view
    // fields are all null afterwards.
    target.bankLogo = null;
    target.cardName = null;
    target.cardInfo = null;
    target.cardInfoLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.emptyView = null;
    target.messageLayout = null;
  }
}
