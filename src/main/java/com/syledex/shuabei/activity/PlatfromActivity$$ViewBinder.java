/*
 * Binds the platform screen's tabs, pager, card prompts, guidance overlay and spacer view into
 * PlatfromActivity fields, and clears them on unbind. Each view is found by resource id in the
 * source and cast to its field's type. A missing id makes findRequiredView fail, with the quoted
 * field text in its message.
 */
package com.syledex.shuabei.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.syledex.shuabei.R;

public class PlatfromActivity$$ViewBinder<T extends PlatfromActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tabLayout = finder.castView((View) finder.findRequiredView(source, R.id.tabs, "field 'tabs'"), R.id.tabs, "field 'tabs'");
        target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
        target.addCardView = finder.castView((View) finder.findRequiredView(source, R.id.tv_add_card, "field 'tvAddCard'"), R.id.tv_add_card, "field 'tvAddCard'");
        target.noCardLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_no_card, "field 'llNoCard'"), R.id.ll_no_card, "field 'llNoCard'");
        target.contentLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_content, "field 'llContent'"), R.id.ll_content, "field 'llContent'");
        target.guidanceLayout = finder.castView((View) finder.findRequiredView(source, R.id.rl_guidance, "field 'rlGuidance'"), R.id.rl_guidance, "field 'rlGuidance'");
        // topView is declared as a plain View, so no cast is needed; showGuidance later replaces
        // its layout params to set its height.
        target.topView = finder.findRequiredView(source, R.id.top, "field 'vTop'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field releases the views; the activity must not touch them after this.
        target.tabLayout = null;
        target.viewPager = null;
        target.addCardView = null;
        target.noCardLayout = null;
        target.contentLayout = null;
        target.guidanceLayout = null;
        target.topView = null;
    }
}
