/*
 * Copies the list, empty-state stub, guidance overlay and overlay spacer views from
 * PayListActivity's layout into its fields, and clears them in unbind. Each id is required, so a
 * missing one makes bind fail.
 */
package com.syledex.shuabei.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cn.melvono.widget.pullrecyclerview.PullToLoadView;
import com.syledex.shuabei.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class PayListActivity$$ViewBinder<T extends com.syledex.shuabei.activity.PayListActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv_list, "field 'rlvList'");
    target.rlvList = (PullToLoadView) finder.castView(view, R.id.rlv_list, "field 'rlvList'");
    view = finder.findRequiredView(source, R.id.empty, "field 'vsEmpty'");
    target.vsEmpty = (ViewStub) finder.castView(view, R.id.empty, "field 'vsEmpty'");
    view = finder.findRequiredView(source, R.id.rl_guidance, "field 'rlGuidance'");
    target.rlGuidance = (RelativeLayout) finder.castView(view, R.id.rl_guidance, "field 'rlGuidance'");
    view = finder.findRequiredView(source, R.id.top, "field 'vTop'");
    // vTop is declared as a plain View, so the found view is assigned without a cast.
    target.vTop = view;
  }

  @Override public void unbind(T target) {
    target.rlvList = null;
    target.vsEmpty = null;
    target.rlGuidance = null;
    target.vTop = null;
  }
}
