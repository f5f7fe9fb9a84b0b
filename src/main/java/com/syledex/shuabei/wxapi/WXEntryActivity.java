package com.syledex.shuabei.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.syledex.shuabei.otto.BusProvider;
import com.syledex.shuabei.otto.WeiXinLoginEvent;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat starts this screen with its answer to a request of the app's. An auth code goes on the
 * bus as a WeiXinLoginEvent, for the login or the profile screen that asked for it.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            BusProvider.getBus().post(new WeiXinLoginEvent(((SendAuth.Resp) resp).code));
        }
    }
}
