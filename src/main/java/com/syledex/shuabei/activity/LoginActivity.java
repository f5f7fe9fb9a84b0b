/*
 * Runs a two-way login screen that hands all network work to UserPresenter and ends itself once a
 * user token exists. A phone login asks for an SMS code, then sends phone and code. A WeChat login
 * sends an auth request to the WeChat client, and the code comes back as a WeiXinLoginEvent on the
 * Otto bus. Both paths end in onSuccess or onError through the LoginController interface. The
 * loginType field carries the chosen method from the click or event to onSuccess, which copies it
 * into TemporaryValue.
 */
package com.syledex.shuabei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cn.melvono.utils.ToastUtils;
import com.squareup.otto.Subscribe;
import com.syledex.shuabei.R;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.controller.LoginController;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.otto.BusProvider;
import com.syledex.shuabei.otto.WeiXinLoginEvent;
import com.syledex.shuabei.presenter.UserPresenter;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Login by phone and SMS code, or by WeChat. UserPresenter stores the token; once it is set the
 * screen closes.
 */
public class LoginActivity extends ToolBarActivity implements View.OnClickListener, LoginController {

    EditText phoneEdit;
    EditText codeEdit;

    private UserPresenter userPresenter;
    private IWXAPI wxApi;
    /**
     * 1 = phone, 2 = WeChat; handed to TemporaryValue.loginType on success for MyFragment.
     */
    private int loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("登录");
        // Registered before any WeChat request can be sent, so the WeiXinLoginEvent posted back
        // reaches onWeiXinLogin.
        BusProvider.getBus().register(this);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        codeEdit = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.tv_get_code).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_weixin).setOnClickListener(this);
        // Created once per screen; the WeChat branch of onClick sends its request through this
        // instance.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        userPresenter = new UserPresenter(this);
        // The controller is set right after construction, so every presenter result lands in
        // onSuccess or onError.
        userPresenter.setLoginController(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding and calling into a destroyed screen.
        BusProvider.getBus().unregister(this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                // The trimmed text is passed on as is; an empty box is not checked here.
                userPresenter.requestVerifyCode(phoneEdit.getText().toString().trim());
                break;
            case R.id.tv_login:
                // Set before the request, so onSuccess can copy it when the token arrives; a later
                // WeChat event overwrites it with 2.
                loginType = 1;
                userPresenter.login(phoneEdit.getText().toString().trim(), codeEdit.getText().toString().trim());
                break;
            case R.id.tv_weixin:
                // Without the WeChat client no request goes out; the break ends this case after
                // the toast.
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtils.show(this, "请安装微信客户端");
                    break;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The state goes out with the request; onWeiXinLogin uses only the returned code.
                req.state = "wechat_sdk_shuabei";
                wxApi.sendReq(req);
                break;
        }
    }

    /**
     * The WeChat auth code, posted by the WeChat callback activity.
     */
    @Subscribe
    public void onWeiXinLogin(WeiXinLoginEvent event) {
        loginType = 2;
        userPresenter.loginWithCode(event.getCode());
    }

    /**
     * Called with the text to show: "code sent" or "logged in". Only a login sets the token.
     */
    @Override
    public void onSuccess(String message) {
        ToastUtils.show(this, message);
        // The toast shows for every success, but the screen closes only when a token is present,
        // and only then is loginType published.
        if (!TextUtils.isEmpty(VerCst.userToken)) {
            TemporaryValue.loginType = loginType;
            finish();
        }
    }

    @Override
    public void onError(ErrorMsg errorMsg) {
        ToastUtils.show(this, errorMsg.getMessage());
    }
}
