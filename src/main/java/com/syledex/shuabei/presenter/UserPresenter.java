/*
 * Runs user-account requests through the UserApi singleton and reports each outcome to a
 * controller. Login, verify-code and user-center results go to controllers held in fields. These
 * can be set through the setters at any time, and each callback checks for null, so an unset
 * controller just drops the result. Logout and account binding take their controller as an
 * argument instead. The session token is kept twice, in VerCst.userToken and in preferences under
 * HtApplication.KEY_USER_TOKEN, and every path that sets or clears it writes both.
 */
package com.syledex.shuabei.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cn.melvono.utils.SPUtils;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.controller.LoginController;
import com.syledex.shuabei.controller.OperationController;
import com.syledex.shuabei.controller.UserCenterController;
import com.syledex.shuabei.model.AuthBean;
import com.syledex.shuabei.model.UserModel;
import com.syledex.shuabei.model.UserToken;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.net.HttpObjectListener;
import com.syledex.shuabei.net.api.UserApi;

 public class UserPresenter{

    /**
     * Used by SPUtils for every preference read and write.
     */
    Context context;
    UserCenterController userCenterController;
    LoginController loginController;

    public UserPresenter(Context context){
        this.context = context;
    }

    public void setUserCenterController(UserCenterController controller){
        this.userCenterController = controller;
    }

    public void setLoginController(LoginController controller){
        this.loginController = controller;
    }

    /**
     * Cache first, then network: a user center saved by an earlier call is shown at once, then the
     * server reply replaces it. The controller may therefore get onUserCentreLoaded twice, or only
     * once if nothing is cached or parsing fails.
     */
    public void loadUserCenter(){
        String centerSt = (String) SPUtils.get(context, "userCenter","");
        UserModel userCentreModel = null;
        // A corrupt or mismatched cached string only prints the stack trace; the network request
        // below still runs.
        try{
            userCentreModel = JSON.parseObject(centerSt, UserModel.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(userCentreModel != null && userCenterController != null){
            userCenterController.onUserCentreLoaded(userCentreModel);
        }

        UserApi.getInstance().getUserHome("", new HttpObjectListener<UserModel>(UserModel.class) {
            @Override
            public void onSuccess(UserModel userCentreModel) {
                // The reply is written to the cache only when a controller is set, so a result
                // fetched with no controller is not kept for the next call.
                if(userCentreModel != null && userCenterController != null){
                    SPUtils.put(context, "userCenter", JSON.toJSONString(userCentreModel));
                    userCenterController.onUserCentreLoaded(userCentreModel);
                }
            }

            @Override
            public void onError(ErrorMsg errorMsg) {
                if(userCenterController != null){
                    userCenterController.onError(errorMsg);
                }
            }
        });
    }

    /**
     * The controller must not be null; it is called right after the token is cleared, with no
     * request to the server.
     */
    public void logout(OperationController controller){
        clearToken();
        controller.onFinished();
    }

    /**
     * Clearing only one of the two copies would leave the other still holding the old token.
     */
    public void clearToken(){
        VerCst.userToken = "";
        SPUtils.put(context, HtApplication.KEY_USER_TOKEN, "");
    }


    public void loginWithCode(String code){
        UserApi.getInstance().wxLogin(code, new HttpObjectListener<UserToken>(UserToken.class) {
            @Override
            public void onSuccess(UserToken userToken) {
                // The in-memory token is set before the controller hears of success, so code it
                // starts can use the token at once.
                VerCst.userToken = userToken.getUser_token();
                SPUtils.put(context, HtApplication.KEY_USER_TOKEN, userToken.getUser_token());
                if(loginController != null){
                    loginController.onSuccess("登录成功");
                }
            }

            @Override
            public void onError(ErrorMsg errorMsg) {
                if(loginController != null){
                    loginController.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Same token handling as loginWithCode, but the token comes from the request made with the
     * mobile number and verification code.
     */
    public void login(String mobile, String code){
        UserApi.getInstance().regUserSecondary(mobile, code, new HttpObjectListener<UserToken>(UserToken.class) {
            @Override
            public void onSuccess(UserToken userToken) {
                VerCst.userToken = userToken.getUser_token();
                SPUtils.put(context, HtApplication.KEY_USER_TOKEN, userToken.getUser_token());
                if(loginController != null){
                    loginController.onSuccess("登录成功");
                }
            }

            @Override
            public void onError(ErrorMsg errorMsg) {
                if(loginController != null){
                    loginController.onError(errorMsg);
                }
            }
        });
    }
    
    /**
     * The controller is called directly, so it must not be null; no token or preference is changed
     * here.
     */
    public void bindAccount(String wechat, final OperationController controller){
        UserApi.getInstance().bindWx(wechat, new HttpObjectListener<Void>(Void.class) {
            @Override
            public void onSuccess(Void aVoid) {
                controller.onFinished();
            }

            @Override
            public void onError(ErrorMsg errorMsg) {
                controller.onError(errorMsg);
            }
        });
    }

    /**
     * The success text reaches the controller through onSuccess. No token is stored here.
     */
    public void requestVerifyCode(String mobile) {
        UserApi.getInstance().phoneAuth(mobile, new HttpObjectListener<AuthBean>(AuthBean.class) {
            @Override
            public void onSuccess(AuthBean authBean) {
                if(loginController != null){
                    loginController.onSuccess("验证码已发送，请注意查收");
                }
            }

            @Override
            public void onError(ErrorMsg errorMsg) {
                if(loginController != null){
                    loginController.onError(errorMsg);
                }
            }
        });
    }
    
    /**
     * Only the name is sent; the other four arguments are empty strings.
     */
    public void updateName(String name){
        UserApi.getInstance().updateUserInfo(name,"","","","", new HttpObjectListener<UserModel>(UserModel.class) {
            @Override
            public void onSuccess(UserModel userModel) {

            }

            @Override
            public void onError(ErrorMsg errorMsg) {

            }
        });
    }

}
