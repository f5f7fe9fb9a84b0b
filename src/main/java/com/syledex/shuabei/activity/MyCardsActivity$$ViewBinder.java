/*
 * Copies the eight views that MyCardsActivity uses from its inflated layout into that activity's
 * fields, and later clears them. bind looks each view up by resource id in the source and casts it
 * to the field's declared type. unbind sets the same eight fields to null so the activity stops
 * holding those views; bind must run before the activity touches any of them.
 */
package com.syledex.shuabei.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.melvono.widget.FullListView;
import com.syledex.shuabei.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class MyCardsActivity$$ViewBinder<T extends com.syledex.shuabei.activity.MyCardsActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup is required: findRequiredView fails when the id is absent from the layout, and
   * the quoted "field '…'" text names the field in that error, so each id must exist in
   * activity_cardpack.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_mes_title, "field 'tvMesTitle'");
    target.tvMesTitle = (TextView) finder.castView(view, R.id.tv_mes_title, "field 'tvMesTitle'");
    view = finder.findRequiredView(source, R.id.ll_mes, "field 'llMes'");
    target.llMes = (LinearLayout) finder.castView(view, R.id.ll_mes, "field 'llMes'");
    view = finder.findRequiredView(source, R.id.rl_add_card, "field 'rlAddCard'");
    target.rlAddCard = (RelativeLayout) finder.castView(view, R.id.rl_add_card, "field 'rlAddCard'");
    view = finder.findRequiredView(source, R.id.lv_cards, "field 'lvCards'");
    target.lvCards = (FullListView) finder.castView(view, R.id.lv_cards, "field 'lvCards'");
    view = finder.findRequiredView(source, R.id.tv_mes, "field 'tvMes'");
    target.tvMes = (TextView) finder.castView(view, R.id.tv_mes, "field 'tvMes'");
    view = finder.findRequiredView(source, R.id.iv_add_card, "field 'ivAddCard'");
    target.ivAddCard = (ImageView) finder.castView(view, R.id.iv_add_card, "field 'ivAddCard'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_guidance, "field 'rlGuidance'");
    target.rlGuidance = (RelativeLayout) finder.castView(view, R.id.rl_guidance, "field 'rlGuidance'");
  }

  /**
   * Clears exactly the fields bind assigned, in the same order; after this any access to them in
   * the activity sees null.
   */
  @Override public void unbind(T target) {
    target.tvMesTitle = null;
    target.llMes = null;
    target.rlAddCard = null;
    target.lvCards = null;
    target.tvMes = null;
    target.ivAddCard = null;
    target.refreshLayout = null;
    target.rlGuidance = null;
  }
}
