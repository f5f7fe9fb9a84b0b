/*
 * Binds seven views of a ShopListActivity to its fields for ButterKnife. Each view is found by id
 * with findRequiredView; six are cast to their field types, and topView stays a plain View, so it
 * needs no cast. unbind sets all seven fields back to null. The content view must be set first, as
 * onCreate does before calling ButterKnife.bind.
 */
package com.syledex.shuabei.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.syledex.shuabei.R;

public class ShopListActivity$$ViewBinder<T extends ShopListActivity>
  implements ButterKnife.ViewBinder<T> {


  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_filter_group, "field 'llFilterGroup'");
    target.filterGroup = finder.castView(view, R.id.ll_filter_group, "field 'llFilterGroup'");

    view = finder.findRequiredView(source, R.id.rlv_shops, "field 'rlvShops'");
    target.shopsView = finder.castView(view, R.id.rlv_shops, "field 'rlvShops'");

    // R.id.empty is a ViewStub, so this field holds the stub itself; initErrorView inflates it
    // later to reach the error view.
    view = finder.findRequiredView(source, R.id.empty, "field 'vsEmpty'");
    target.emptyStub = finder.castView(view, R.id.empty, "field 'vsEmpty'");

    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.bottomLayout = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");

    view = finder.findRequiredView(source, R.id.tv_other, "field 'tvOther'");
    target.otherView = finder.castView(view, R.id.tv_other, "field 'tvOther'");

    view = finder.findRequiredView(source, R.id.rl_guidance, "field 'rlGuidance'");
    target.guidanceLayout = finder.castView(view, R.id.rl_guidance, "field 'rlGuidance'");

    view = finder.findRequiredView(source, R.id.top, "field 'vTop'");
    // The field is typed View, so findRequiredView's result is stored directly without castView.
    target.topView = view;
  }

  @Override
  public void unbind(T target) {
    target.filterGroup = null;
    target.shopsView = null;
    target.emptyStub = null;
    target.bottomLayout = null;
    target.otherView = null;
    target.guidanceLayout = null;
    target.topView = null;
  }
}
