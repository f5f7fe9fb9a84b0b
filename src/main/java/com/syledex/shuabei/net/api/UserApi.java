/*
 * Wraps account endpoints for device registration, phone and wx login, profile updates, binding
 * and unbinding, and earnings queries, each as one encryptedPost to HttpConnection with a listener
 * typed to the response model. Calls that need no input use the overload without a body, and the
 * rest build a fastjson JSONObject first. Nothing is cached between calls, so results reach the
 * caller only through the listener. The class holds only its lazily created shared instance, which
 * sits behind a private constructor.
 */
package com.syledex.shuabei.net.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.syledex.shuabei.model.AuthBean;
import com.syledex.shuabei.model.DeviceToken;
import com.syledex.shuabei.model.MoneyBean;
import com.syledex.shuabei.model.TotalBean;
import com.syledex.shuabei.model.UserModel;
import com.syledex.shuabei.model.UserToken;
import com.syledex.shuabei.net.HttpConnection;
import com.syledex.shuabei.net.HttpObjectListener;

public class UserApi {
    private static UserApi instance;

    /**
     * Private, so instances come only from getInstance.
     */
    private UserApi() {}

    /**
     * Builds the instance on first use and returns the stored one on later calls.
     */
    public static UserApi getInstance() {
        if (instance == null) {
            synchronized (UserApi.class) {
                instance = new UserApi();
            }
        }
        return instance;
    }

    /**
     * Posts with no body; the DeviceToken from the response comes back through the listener.
     */
    public void registerDevice(HttpObjectListener<DeviceToken> httpObjectListener) {
        HttpConnection.encryptedPost("http://api.service.example/register/v1/regdevice", httpObjectListener);
    }

    /**
     * Sends only the phone number, and the response is read as an AuthBean.
     */
    public void phoneAuth(String phone, HttpObjectListener<AuthBean> httpObjectListener) {
        JSONObject param = new JSONObject();
        param.put("phone", phone);

        HttpConnection.encryptedPost("http://api.service.example/register/v1/phoneauth", param, httpObjectListener);
    }

    /**
     * Takes no input, so it uses the body-less overload, the same way getTotalEarning and unbindWx
     * do.
     */
    public void logout(HttpObjectListener<Void> httpObjectListener) {
        HttpConnection.encryptedPost("http://api.service.example/register/v1/logout", httpObjectListener);
    }

    /**
     * Each field is added only when it is non-empty. For example, name "Li" with the other four
     * null posts just the name key, and five empty values post an empty object.
     */
    public void updateUserInfo(String name, String sex, String birthday, String email, String idcard, HttpObjectListener<UserModel> httpObjectListener) {
        JSONObject param= new JSONObject();
        if (!TextUtils.isEmpty(name)) {
            param.put("name", name);
        }
        if (!TextUtils.isEmpty(sex)) {
            param.put("sex", sex);
        }
        if (!TextUtils.isEmpty(birthday)) {
            param.put("birthday", birthday);
        }
        if (!TextUtils.isEmpty(email)) {
            param.put("email", email);
        }
        if (!TextUtils.isEmpty(idcard)) {
            param.put("idcard", idcard);
        }

        HttpConnection.encryptedPost("http://api.service.example/userinfo/v1/updateuserinfo", param, httpObjectListener);
    }

    /**
     * Looks up a user's home data by uid, and the response is read as a UserModel.
     */
    public void getUserHome(String uid, HttpObjectListener<UserModel> httpObjectListener) {
        JSONObject param = new JSONObject();
        param.put("uid", uid);

        HttpConnection.encryptedPost("http://api.service.example/userinfo/v1/userhome", param, httpObjectListener);
    }

    public void getTotalEarning(HttpObjectListener<MoneyBean> httpObjectListener) {
        HttpConnection.encryptedPost("http://api.service.example/userinfo/v1/totalearning", httpObjectListener);
    }

    /**
     * typelist is fixed to my_earnings, so every call asks for that one total and the result is
     * read as a TotalBean.
     */
    public void getFreshTotal(HttpObjectListener<TotalBean> httpObjectListener) {
        JSONObject param = new JSONObject();
        param.put("typelist", "my_earnings");

        HttpConnection.encryptedPost("http://api.service.example/main/v1/freshtotal", param, httpObjectListener);
    }

    /**
     * Takes no input from the caller; the posted logourl is a constant.
     */
    public void updateLogo(HttpObjectListener<Void> httpObjectListener) {
        JSONObject param = new JSONObject();
        param.put("logourl", "http://pan.baidu.com/a/123.jpg");

        HttpConnection.encryptedPost("http://api.service.example/userinfo/v1/updatelogo", param, httpObjectListener);
    }

    /**
     * Binding needs a wxcode, while unbindWx below sends no body at all.
     */
    public void bindWx(String wxcode, HttpObjectListener<Void> httpObjectListener) {
        JSONObject param = new JSONObject();
        param.put("wxcode", wxcode);

        HttpConnection.encryptedPost("http://api.service.example/userinfo/v1/bindwx", param, httpObjectListener);
    }

    /**
     * The body key is lower-case authcode, even though the Java parameter is named authCode.
     */
    public void bindPhone(String phone, String authCode, HttpObjectListener<Void> httpObjectListener) {
        JSONObject param = new JSONObject();
        param.put("phone", phone);
        param.put("authcode", authCode);

        HttpConnection.encryptedPost("http://api.service.example/userinfo/v1/bindphone", param, httpObjectListener);
    }

    public void unbindWx(HttpObjectListener<Void> httpObjectListener) {
        HttpConnection.encryptedPost("http://api.service.example/userinfo/v1/unbindwx", httpObjectListener);
    }

    /**
     * Unbinding a phone sends only the number, with no authcode.
     */
    public void unbindPhone(String phone, HttpObjectListener<Void> httpObjectListener) {
        JSONObject param = new JSONObject();
        param.put("phone", phone);

        HttpConnection.encryptedPost("http://api.service.example/userinfo/v1/unbindphone", param, httpObjectListener);
    }

    /**
     * On success the response is read as a UserToken, the same type that regUser returns.
     */
    public void wxLogin(String wxcode, HttpObjectListener<UserToken> httpObjectListener) {
        JSONObject param = new JSONObject();
        param.put("wxcode", wxcode);

        HttpConnection.encryptedPost("http://api.service.example/register/v1/wxlogin", param, httpObjectListener);
    }

    /**
     * Registers with phone and authcode, and the response is read as a UserToken.
     */
    public void regUser(String phone, String authCode, HttpObjectListener<UserToken> httpObjectListener) {
        JSONObject param = new JSONObject();
        param.put("phone", phone);
        param.put("authcode", authCode);

        HttpConnection.encryptedPost("http://api.service.example/register/v1/reguser", param, httpObjectListener);
    }

    /**
     * Builds the same body as regUser and posts it to the same reguser endpoint.
     */
    public void regUserSecondary(String phone, String authCode, HttpObjectListener<UserToken> httpObjectListener) {
        JSONObject param = new JSONObject();
        param.put("phone", phone);
        param.put("authcode", authCode);

        HttpConnection.encryptedPost("http://api.service.example/register/v1/reguser", param, httpObjectListener);
    }

    /**
     * Sends phone and authcode to the verify endpoint; the listener is typed Void, so no model is
     * read from the response.
     */
    public void verifyCode(String phone, String authcode, HttpObjectListener<Void> httpObjectListener) {// 校验短信验证码
        JSONObject param = new JSONObject();
        param.put("phone", phone);
        param.put("authcode", authcode);

        HttpConnection.encryptedPost("http://api.service.example/register/v1/verifycode", param, httpObjectListener);
    }
}
