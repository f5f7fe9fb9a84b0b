/*
 * Binds six views of a ShopDetailNewActivity to its package-visible fields for ButterKnife. bind
 * looks up each id in the source with findRequiredView and casts it into the matching field.
 * unbind sets the same six fields back to null. The target's content view must already be set, as
 * onCreate does by calling ButterKnife.bind right after setContentView.
 */
package com.syledex.shuabei.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.syledex.shuabei.R;

public class ShopDetailNewActivity$$ViewBinder<T extends ShopDetailNewActivity>
  implements ButterKnife.ViewBinder<T> {


  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field name goes
    // into that error message, so every id here must exist in activity_shop_detail_new.
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.listView = finder.castView(view, R.id.lv_list, "field 'lvList'");

    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.backButton = finder.castView(view, R.id.iv_back, "field 'ivBack'");

    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.shareButton = finder.castView(view, R.id.iv_share, "field 'ivShare'");

    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.titleView = finder.castView(view, R.id.tv_title, "field 'tvTitle'");

    view = finder.findRequiredView(source, R.id.ll_top_title, "field 'llTopTitle'");
    target.topTitleLayout = finder.castView(view, R.id.ll_top_title, "field 'llTopTitle'");

    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the activity drop its references to the bound views; the header
    // views it inflates itself are not touched here.
    target.listView = null;
    target.backButton = null;
    target.shareButton = null;
    target.titleView = null;
    target.topTitleLayout = null;
    target.progressBar = null;
  }
}
