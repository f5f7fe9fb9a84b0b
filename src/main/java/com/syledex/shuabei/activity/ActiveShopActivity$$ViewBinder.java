/*
 * Binds ActiveShopActivity's list and its empty-view stub from the layout by id, each one required
 * and cast to its field's type, and nulls both fields on unbind.
 */
package com.syledex.shuabei.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.syledex.shuabei.R;

public class ActiveShopActivity$$ViewBinder<T extends ActiveShopActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rlv_banks, "field 'rlvList'");
        // The view with id rlv_banks goes into banksList; 'rlvList' appears only in the finder's
        // description text.
        target.banksList = (RecyclerView) finder.castView(view, R.id.rlv_banks, "field 'rlvList'");
        view = (View) finder.findRequiredView(source, R.id.empty, "field 'vsEmpty'");
        target.vsEmpty = (ViewStub) finder.castView(view, R.id.empty, "field 'vsEmpty'");
    }

    @Override
    public void unbind(T target) {
        target.banksList = null;
        target.vsEmpty = null;
    }
}
