/*
 * Ties MapActivity's bmapView and ivBack fields to the views bmap_view and iv_back on bind, and
 * sets both to null on unbind. A missing id fails at findRequiredView, and a view of the wrong
 * type fails at castView.
 */
package com.syledex.shuabei.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.syledex.shuabei.R;

public class MapActivity$$ViewBinder<T extends MapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.bmap_view, "field 'bmapView'");
    target.bmapView = finder.castView(view, R.id.bmap_view, "field 'bmapView'");
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
  }

  @Override public void unbind(T target) {
    target.bmapView = null;
    target.ivBack = null;
  }
}
