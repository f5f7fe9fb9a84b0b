/*
 * Ties MessageActivity's rlvList, ivImage and tvToast fields to the views rlv_list, iv_image and
 * tv_toast on bind, and clears all three on unbind so the activity no longer holds them. Each
 * lookup is required, so bind fails if any of these ids is missing from the layout.
 */
package com.syledex.shuabei.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.syledex.shuabei.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rlv_list, "field 'rlvList'");
    target.rlvList = finder.castView(view, R.id.rlv_list, "field 'rlvList'");
    view = (View) finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = (View) finder.findRequiredView(source, R.id.tv_toast, "field 'tvToast'");
    target.tvToast = finder.castView(view, R.id.tv_toast, "field 'tvToast'");
  }

  @Override public void unbind(T target) {
    target.rlvList = null;
    target.ivImage = null;
    target.tvToast = null;
  }
}
