/*
 * Shows the user's account page: an avatar, name and contact line at the top, plus rows that open
 * the contact, card, earnings and settings screens. On each resume it checks the token in VerCst.
 * Without a token it resets the header to a login prompt; with one it asks UserPresenter for the
 * user-centre data, which comes back through onUserCentreLoaded or onError. The loaded UserBean is
 * kept for the avatar tap. A successful load also sets the push alias and records a one-time
 * sign-in event chosen by TemporaryValue.loginType.
 */
package com.syledex.shuabei.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.melvono.base.ui.BaseFragment;
import com.cn.melvono.imageloader.ImageLoader;
import com.cn.melvono.utils.ToastUtils;
import com.cn.melvono.widget.CircleImageView;
import com.syledex.shuabei.R;
import com.syledex.shuabei.activity.EsqActivity;
import com.syledex.shuabei.activity.LoginActivity;
import com.syledex.shuabei.activity.MoneyActivity;
import com.syledex.shuabei.activity.MyCardsActivity;
import com.syledex.shuabei.activity.PersonalDataActivity;
import com.syledex.shuabei.activity.SettingActivity;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.controller.UserCenterController;
import com.syledex.shuabei.model.UserBean;
import com.syledex.shuabei.model.UserModel;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.presenter.UserPresenter;
import com.syledex.shuabei.utils.ImageLoaderUtils;
import com.syledex.shuabei.utils.UmengClickAgentUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

public class MyFragment extends BaseFragment implements View.OnClickListener, UserCenterController {

    ImageView ivMessage;
    CircleImageView ivAvatar;
    TextView tvName;
    TextView tvPhone;
    RelativeLayout rlContactUs;
    RelativeLayout rlMyCards;
    RelativeLayout rlMyEarnings;
    RelativeLayout rlSetting;
    private UserPresenter presenter;
    /**
     * Last baseinfo from the user-centre response; it stays null until the first load and is what
     * the avatar tap hands to the personal-data screen.
     */
    private UserBean user;
    /**
     * Login state as of the last onResume; onUserCentreLoaded leaves the header alone while it is
     * false.
     */
    private boolean loggedIn = false;

    @Override
    public void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);

        setLayoutId(R.layout.fragment_personal);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The token is read on every resume, so logging in or out on another screen shows up when
        // this page comes back to the front.
        if (TextUtils.isEmpty(VerCst.userToken)) {
            loggedIn = false;
            ivAvatar.setImageResource(R.mipmap.icon_avatar_default);
            tvName.setText("请点击登录/注册");
            tvPhone.setText("");
        } else {
            loggedIn = true;
            // The request is asynchronous; the header is filled in later by onUserCentreLoaded.
            presenter.loadUserCenter();
        }
    }

    @Override
    protected void initView(View view) {
        presenter = new UserPresenter(context);

        ivMessage = (ImageView) view.findViewById(R.id.iv_message);
        ivAvatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        rlContactUs = (RelativeLayout) view.findViewById(R.id.rl_contact_us);
        rlMyCards = (RelativeLayout) view.findViewById(R.id.rl_my_cards);
        rlMyEarnings = (RelativeLayout) view.findViewById(R.id.rl_my_earnings);
        rlSetting = (RelativeLayout) view.findViewById(R.id.rl_setting);

        ivAvatar.setOnClickListener(this);
        rlContactUs.setOnClickListener(this);
        rlMyCards.setOnClickListener(this);
        rlMyEarnings.setOnClickListener(this);
        rlSetting.setOnClickListener(this);

        // Hands this fragment to the presenter as the target for onUserCentreLoaded and onError.
        presenter.setUserCenterController(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                // The avatar needs both a token and a loaded user, because the personal-data
                // screen is started with the user's fields; before the first load completes, a tap
                // goes to login even when a token exists.
                if (TextUtils.isEmpty(VerCst.userToken) || user == null) {
                    LoginActivity.start(context);
                } else {
                    PersonalDataActivity.startActivity(context, user.getLogo(), user.getName(), user.getMobile(), user.getWeixin());
                }
                break;
            case R.id.rl_contact_us:
                EsqActivity.start(context);
                break;
            case R.id.rl_my_cards:
                // Cards and earnings check only the token, not whether the user data has loaded.
                if (TextUtils.isEmpty(VerCst.userToken)) {
                    LoginActivity.start(context);
                } else {
                    MyCardsActivity.start(context);
                }

                break;
            case R.id.rl_my_earnings:
                if (TextUtils.isEmpty(VerCst.userToken)) {
                    LoginActivity.start(context);
                } else {
                    MoneyActivity.start(context);
                }
                break;
            case R.id.rl_setting:
                SettingActivity.startActivity(context);
                break;
        }
    }

    @Override
    public void onUserCentreLoaded(UserModel model) {
        // The field is updated before the login check, so a response is kept even when the header
        // is not refreshed.
        user = model.getBaseinfo();

        // Skips the header when the page was logged out at the last resume, or when the response
        // has no baseinfo.
        if(!loggedIn || user == null) {
            return;
        }

        // 载入用户头像
        ImageLoader.displayImageWithConfig(context, user.getLogo(), ivAvatar, ImageLoaderUtils.configFor(ImageLoaderUtils.ImgDefault.AVATAR));

        // 昵称
        if (TextUtils.isEmpty(user.getName())) {
            tvName.setText("#未命名用户#");
        } else {
            tvName.setText(user.getName());
        }

        // 手机/微信
        if (!TextUtils.isEmpty(user.getMobile())) {
            tvPhone.setText(user.getMobile());
        } else if (!TextUtils.isEmpty(user.getWeixin())) {
            tvPhone.setText(user.getWeixin());
        }

        // Ties push delivery to the user's uid through MiPushClient.
        MiPushClient.setAlias(context.getApplicationContext(), user.getUid(), null);


        // loginType 1 and 2 pick the phone or weixin sign-in event and push alias tag; any other
        // value records nothing.
        if (TemporaryValue.loginType == 1) {
            // 手机号
            UmengClickAgentUtil.recordSignIn(UmengClickAgentUtil.phoneEvent, user.getUid());
            HtApplication.getInstance().updatePushAlias("user", "sms");
        } else if (TemporaryValue.loginType == 2) {
            // 微信号
            UmengClickAgentUtil.recordSignIn(UmengClickAgentUtil.weixinEvent, user.getUid());
            HtApplication.getInstance().updatePushAlias("user", "wx");
        }
        // Reset so the sign-in is recorded once per login, not again on every later resume that
        // reloads the user centre.
        TemporaryValue.loginType = 0;
    }

    @Override
    public void onError(ErrorMsg msg) {
        ToastUtils.show(context, msg.getMessage());
    }
}
