/*
 * Binds BankListActivity's bank RecyclerView and its empty-state ViewStub from the layout through
 * ButterKnife, and nulls both in unbind.
 */
package com.syledex.shuabei.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.syledex.shuabei.R;

public class BankListActivity$$ViewBinder<T extends BankListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rlv_banks, "field 'rlvBanks'");
        target.recyclerBanks = (RecyclerView) finder.castView(view, R.id.rlv_banks, "field 'rlvBanks'");
        // The stub is looked up by the id empty. The quoted name vsEmpty appears only in error
        // messages, because the field itself is emptyStub.
        view = finder.findRequiredView(source, R.id.empty, "field 'vsEmpty'");
        target.emptyStub = (ViewStub) finder.castView(view, R.id.empty, "field 'vsEmpty'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerBanks = null;
        target.emptyStub = null;
    }
}
