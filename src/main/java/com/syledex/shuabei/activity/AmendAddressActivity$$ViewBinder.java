/*
 * Binds the address screen's thirteen fields to the views in its layout through ButterKnife's
 * ViewBinder contract, and clears them again. bind looks up each view by its resource id in the
 * given source, casts it to the field's declared type and assigns it to the target. unbind sets
 * the same thirteen fields back to null. The two methods must list the same fields, so a field
 * added to the activity needs a line in each.
 */
package com.syledex.shuabei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.melvono.widget.selectlist.AlphabetListView;
import com.cn.melvono.widget.selectlist.PinnedHeaderListView;
import com.syledex.shuabei.R;

/**
 * The type parameter lets one binder serve AmendAddressActivity and any subclass of it, since it
 * writes only fields declared on AmendAddressActivity.
 */
public class AmendAddressActivity$$ViewBinder<T extends AmendAddressActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: ButterKnife's findRequiredView throws when the id is not found in
     * source, and castView throws when the view is not of the expected class. The quoted field
     * text names the field in that error. The shared view variable only carries each view from the
     * lookup to the cast.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
        target.tvCity = (TextView) finder.castView(view, R.id.tv_city, "field 'tvCity'");
        view = finder.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh'");
        target.ivRefresh = (ImageView) finder.castView(view, R.id.iv_refresh, "field 'ivRefresh'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.lv_history, "field 'lvHistory'");
        target.lvHistory = (ListView) finder.castView(view, R.id.lv_history, "field 'lvHistory'");
        view = finder.findRequiredView(source, R.id.list_select_city, "field 'listSelectCity'");
        target.listSelectCity = (PinnedHeaderListView) finder.castView(view, R.id.list_select_city, "field 'listSelectCity'");
        view = finder.findRequiredView(source, R.id.list_select_letter, "field 'listSelectLetter'");
        target.listSelectLetter = (AlphabetListView) finder.castView(view, R.id.list_select_letter, "field 'listSelectLetter'");
        view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
        target.tvClear = (TextView) finder.castView(view, R.id.tv_clear, "field 'tvClear'");
        view = finder.findRequiredView(source, R.id.et_search_content, "field 'etSearchContent'");
        target.etSearchContent = (EditText) finder.castView(view, R.id.et_search_content, "field 'etSearchContent'");
        view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
        target.lvSearch = (ListView) finder.castView(view, R.id.lv_search, "field 'lvSearch'");
        view = finder.findRequiredView(source, R.id.ll_default, "field 'llDefault'");
        target.llDefault = (LinearLayout) finder.castView(view, R.id.ll_default, "field 'llDefault'");
        view = finder.findRequiredView(source, R.id.tv_history_empty, "field 'tvHistoryEmpty'");
        target.tvHistoryEmpty = (TextView) finder.castView(view, R.id.tv_history_empty, "field 'tvHistoryEmpty'");
        view = finder.findRequiredView(source, R.id.ll_current_address, "field 'llCurrentAddress'");
        target.llCurrentAddress = (LinearLayout) finder.castView(view, R.id.ll_current_address, "field 'llCurrentAddress'");
    }

    /**
     * Drops every reference taken in bind, so the target no longer holds its views. After this
     * call the fields are null and must not be used until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.tvCity = null;
        target.ivRefresh = null;
        target.tvTitle = null;
        target.tvAddress = null;
        target.lvHistory = null;
        target.listSelectCity = null;
        target.listSelectLetter = null;
        target.tvClear = null;
        target.etSearchContent = null;
        target.lvSearch = null;
        target.llDefault = null;
        target.tvHistoryEmpty = null;
        target.llCurrentAddress = null;
    }
}
