package com.syledex.shuabei.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.syledex.shuabei.R;

/**
 * Binds the three views SplashActivity uses. activity_splash must already be set, and each id must
 * exist in it, or findRequiredView fails.
 */
public class SplashActivity$$ViewBinder<T extends com.syledex.shuabei.activity.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_open, "field 'ivOpen'");
    target.openButton = finder.castView(view, R.id.iv_open, "field 'ivOpen'");
    view = finder.findRequiredView(source, R.id.ll_group, "field 'llGroup'");
    target.groupLayout = finder.castView(view, R.id.ll_group, "field 'llGroup'");
  }

  /**
   * Clears the bound views so the activity no longer holds them after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.openButton = null;
    target.groupLayout = null;
  }
}
