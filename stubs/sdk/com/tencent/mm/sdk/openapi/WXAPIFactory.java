/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory) and for WeChat itself.
 * WeChat counts as installed when the device has the package com.tencent.mm. A sign-in request is
 * answered as WeChat does once its user agrees: it starts the app's .wxapi.WXEntryActivity with
 * errCode 0, a code and the request's state. The device's one WeChat account is an openid kept in
 * this stand-in's preferences; a code is "<openid>.<nonce>", from which the replacement server takes
 * the openid as WeChat's code exchange would. A share request is accepted and logged; nothing is sent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.UUID;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled()) {
                    Log.i("WXAPI", "WeChat is not installed; request not sent: " + req.transaction);
                    return false;
                }
                if (req instanceof SendMessageToWX.Req) {
                    Log.i("WXAPI", "WeChat share accepted: " + req.transaction + " to scene " + ((SendMessageToWX.Req) req).scene + "; nothing is sent");
                    return true;
                }
                context.startActivity(new Intent()
                        .setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("errCode", 0)
                        .putExtra("code", account() + "." + UUID.randomUUID().toString().replace("-", ""))
                        .putExtra("state", ((SendAuth.Req) req).state));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra("code")) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra("errCode", -1);
                resp.code = intent.getStringExtra("code");
                resp.state = intent.getStringExtra("state");
                handler.onResp(resp);
                return true;
            }

            /** The openid of the WeChat account on this device, made once. */
            private String account() {
                SharedPreferences wechat = context.getSharedPreferences("wechat_stand_in", Context.MODE_PRIVATE);
                if (!wechat.contains("openid")) {
                    wechat.edit().putString("openid", "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 16)).commit();
                }
                return wechat.getString("openid", null);
            }
        };
    }
}
