/*
 * Ties EsqActivity's rlEsq field to the view with id rl_esq on bind, and sets it back to null on
 * unbind. The lookup is required, so bind fails if the layout lacks that id.
 */
package com.syledex.shuabei.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.syledex.shuabei.R;

public class EsqActivity$$ViewBinder<T extends EsqActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_esq, "field 'rlEsq'");
    target.rlEsq = finder.castView(view, R.id.rl_esq, "field 'rlEsq'");
  }

  @Override public void unbind(T target) {
    target.rlEsq = null;
  }
}
