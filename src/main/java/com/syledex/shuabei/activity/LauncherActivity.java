/*
 * Entry screen that waits 1.5 seconds, then starts the application's bank-card fetch, sends the
 * user to the splash or main screen, and finishes itself. The device-token request starts at once
 * in onCreate, so it runs during the wait; only the delayed message moves the app on.
 */
package com.syledex.shuabei.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cn.melvono.utils.SPUtils;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.common.VerCst;

public class LauncherActivity extends BaseFullActivity {

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            HtApplication.getInstance().fetchBankCards();
            if (TextUtils.isEmpty(VerCst.userToken)) {
                HtApplication.getInstance().updatePushAlias("user", "device");
            }
            // When "first" is stored as "0", or is not stored at all (the default is "0"), the
            // user goes to SplashActivity; any other value goes straight to MainActivity.
            if("0".equals(SPUtils.get(LauncherActivity.this, "first", "0"))){
                SplashActivity.start(LauncherActivity.this);
            }else {
                MainActivity.start(LauncherActivity.this);
            }
            // Finishing removes this screen, so Back from the next screen does not return here.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler.sendEmptyMessageDelayed(0, 1500);
        if (TextUtils.isEmpty(VerCst.deviceToken)) {
            HtApplication.getInstance().requestDeviceToken();
        }
    }
}
