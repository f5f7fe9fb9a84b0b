/*
 * Binds the about and logout rows of the settings layout into SettingActivity fields, failing if
 * either id is missing. unbind nulls both fields.
 */
package com.syledex.shuabei.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.syledex.shuabei.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.aboutLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_about, "field 'llAbout'"), R.id.ll_about, "field 'llAbout'");
        target.logoutLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_out, "field 'llOut'"), R.id.ll_out, "field 'llOut'");
    }

    @Override
    public void unbind(T target) {
        target.aboutLayout = null;
        target.logoutLayout = null;
    }
}
