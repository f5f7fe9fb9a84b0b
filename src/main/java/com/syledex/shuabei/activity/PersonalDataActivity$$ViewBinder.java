/*
 * Binds the personal-data screen's views into PersonalDataActivity fields and releases them again.
 * For each field, bind finds the view by resource id in the source and casts it to the field's
 * declared type. The quoted field text is used in the failure message. unbind clears the same
 * eight fields.
 */
package com.syledex.shuabei.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.syledex.shuabei.R;

public class PersonalDataActivity$$ViewBinder<T extends PersonalDataActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from the layout, so every id listed here
        // must exist in the inflated layout. Otherwise binding stops at the first missing one.
        target.avatarView = finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'");
        target.avatarLayout = finder.castView((View) finder.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar'"), R.id.rl_avatar, "field 'rlAvatar'");
        target.nameView = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.nickNameLayout = finder.castView((View) finder.findRequiredView(source, R.id.rl_nick_name, "field 'rlNickName'"), R.id.rl_nick_name, "field 'rlNickName'");
        target.phoneView = finder.castView((View) finder.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum'"), R.id.tv_phone_num, "field 'tvPhoneNum'");
        target.phoneLayout = finder.castView((View) finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone'"), R.id.rl_phone, "field 'rlPhone'");
        target.weixinView = finder.castView((View) finder.findRequiredView(source, R.id.tv_weixin_num, "field 'tvWeixinNum'"), R.id.tv_weixin_num, "field 'tvWeixinNum'");
        target.weixinLayout = finder.castView((View) finder.findRequiredView(source, R.id.rl_weixin, "field 'rlWeixin'"), R.id.rl_weixin, "field 'rlWeixin'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the references to the views, so any access to them after unbind
        // throws NullPointerException.
        target.avatarView = null;
        target.avatarLayout = null;
        target.nameView = null;
        target.nickNameLayout = null;
        target.phoneView = null;
        target.phoneLayout = null;
        target.weixinView = null;
        target.weixinLayout = null;
    }
}
