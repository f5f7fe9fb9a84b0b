/*
 * Looks up each view of BuyingActivity's layout by id and assigns it to the matching field, then
 * clears those fields in unbind. ButterKnife.bind(this) in BuyingActivity reaches this binder, and
 * bind must finish before onCreate touches any of the four fields.
 */
package com.syledex.shuabei.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.syledex.shuabei.R;

public class BuyingActivity$$ViewBinder<T extends BuyingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text only
    // labels the field in that error message.
    view = finder.findRequiredView(source, R.id.ll_mes, "field 'llMes'");
    target.messageLayout = finder.castView(view, R.id.ll_mes, "field 'llMes'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'mException'");
    target.emptyView = finder.castView(view, R.id.rl_empty, "field 'mException'");
  }

  @Override
  public void unbind(T target) {
    target.messageLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.emptyView = null;
  }
}
