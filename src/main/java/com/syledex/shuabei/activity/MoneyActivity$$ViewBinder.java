/*
 * Ties MoneyActivity's four fields to their views on bind: tvBaizhuanMoney, rlvRecord and llMes by
 * ids of the same stem, and vsEmpty by the id empty. unbind sets all four back to null. Every
 * lookup is required, so a layout missing any of these ids fails at bind.
 */
package com.syledex.shuabei.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.syledex.shuabei.R;

public class MoneyActivity$$ViewBinder<T extends MoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_baizhuan_money, "field 'tvBaizhuanMoney'");
    target.tvBaizhuanMoney = finder.castView(view, R.id.tv_baizhuan_money, "field 'tvBaizhuanMoney'");
    view = (View) finder.findRequiredView(source, R.id.rlv_record, "field 'rlvRecord'");
    target.rlvRecord = finder.castView(view, R.id.rlv_record, "field 'rlvRecord'");
    view = (View) finder.findRequiredView(source, R.id.ll_mes, "field 'llMes'");
    target.llMes = finder.castView(view, R.id.ll_mes, "field 'llMes'");
    view = (View) finder.findRequiredView(source, R.id.empty, "field 'vsEmpty'");
    target.vsEmpty = finder.castView(view, R.id.empty, "field 'vsEmpty'");
  }

  @Override public void unbind(T target) {
    target.tvBaizhuanMoney = null;
    target.rlvRecord = null;
    target.llMes = null;
    target.vsEmpty = null;
  }
}
