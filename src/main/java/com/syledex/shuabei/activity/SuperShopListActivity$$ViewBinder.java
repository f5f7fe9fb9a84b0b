/*
 * Binds SuperShopListActivity's views: it finds R.id.tabs and R.id.viewPager in the source and
 * casts them into the tabs and viewPager fields. findRequiredView fails when either view is
 * missing, and unbind nulls both fields again.
 */
package com.syledex.shuabei.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.syledex.shuabei.R;

public class SuperShopListActivity$$ViewBinder<T extends com.syledex.shuabei.activity.SuperShopListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.tabs = null;
    target.viewPager = null;
  }
}
