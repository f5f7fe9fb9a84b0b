/*
 * Binds ShopOtherActivity's views: it finds the list view R.id.rlv_banks and the view stub
 * R.id.empty in the source and casts them into recyclerView and emptyStub. findRequiredView fails
 * when either id is absent. unbind sets both fields back to null.
 */
package com.syledex.shuabei.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.syledex.shuabei.R;

public class ShopOtherActivity$$ViewBinder<T extends com.syledex.shuabei.activity.ShopOtherActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv_banks, "field 'rlvList'");
    target.recyclerView = finder.castView(view, R.id.rlv_banks, "field 'rlvList'");
    view = finder.findRequiredView(source, R.id.empty, "field 'vsEmpty'");
    target.emptyStub = finder.castView(view, R.id.empty, "field 'vsEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.emptyStub = null;
  }
}
