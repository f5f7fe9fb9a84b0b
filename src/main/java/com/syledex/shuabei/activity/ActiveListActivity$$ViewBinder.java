/*
 * Connects ActiveListActivity's four annotated view fields to the inflated layout and lets go of
 * them again. bind looks up each id in source through the finder, which treats every view as
 * required. It casts the view to the field's type and writes it straight into the target's
 * package-visible field. unbind clears the same four fields so the activity stops holding the
 * views.
 */
package com.syledex.shuabei.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cn.melvono.widget.pullrecyclerview.PullToLoadView;
import com.syledex.shuabei.R;

public class ActiveListActivity$$ViewBinder<T extends ActiveListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ll_mes, "field 'llMes'");
        target.llMes = (LinearLayout) finder.castView(view, R.id.ll_mes, "field 'llMes'");
        view = (View) finder.findRequiredView(source, R.id.ll_filter_group, "field 'llFilterGroup'");
        target.llFilterGroup = (LinearLayout) finder.castView(view, R.id.ll_filter_group, "field 'llFilterGroup'");
        view = (View) finder.findRequiredView(source, R.id.rlv_actives, "field 'rlvActives'");
        target.rlvActives = (PullToLoadView) finder.castView(view, R.id.rlv_actives, "field 'rlvActives'");
        view = (View) finder.findRequiredView(source, R.id.empty, "field 'vsEmpty'");
        target.vsEmpty = (ViewStub) finder.castView(view, R.id.empty, "field 'vsEmpty'");
    }

    @Override
    public void unbind(T target) {
        // Mirrors bind field for field, so a field bound above needs clearing here as well.
        target.llMes = null;
        target.llFilterGroup = null;
        target.rlvActives = null;
        target.vsEmpty = null;
    }
}
