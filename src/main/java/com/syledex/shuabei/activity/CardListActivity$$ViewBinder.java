/*
 * Binds the card list, the filter bar and the empty-view stub of CardListActivity by id, and
 * clears them in unbind.
 */
package com.syledex.shuabei.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.syledex.shuabei.R;

public class CardListActivity$$ViewBinder<T extends CardListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv_cards, "field 'rlvCards'");
    target.cardList = finder.castView(view, R.id.rlv_cards, "field 'rlvCards'");
    view = finder.findRequiredView(source, R.id.ll_filter_group, "field 'llFilterGroup'");
    target.filterGroup = finder.castView(view, R.id.ll_filter_group, "field 'llFilterGroup'");
    // Only the ViewStub is bound here. CardListActivity looks up the CustomException inside it
    // after inflating, so unbind does not clear that view.
    view = finder.findRequiredView(source, R.id.empty, "field 'vsEmpty'");
    target.emptyStub = finder.castView(view, R.id.empty, "field 'vsEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.cardList = null;
    target.filterGroup = null;
    target.emptyStub = null;
  }
}
