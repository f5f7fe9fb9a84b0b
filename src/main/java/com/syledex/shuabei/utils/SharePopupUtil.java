/*
 * Shares either a bitmap or a web page to the WeChat app through its SDK, from a dialog with two
 * buttons. Callers set the content with setShareBitmap or setShareContent and then call
 * showSharePopup. The dialog is built once and reused, and its click listener reads whatever the
 * fields hold at the moment of the tap. A set bitmap wins over a URL, and one button posts to the
 * timeline while the other sends to a chat.
 */
package com.syledex.shuabei.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.cn.melvono.utils.ToastUtils;
import com.syledex.shuabei.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.utils.BitmapUtils;

public class SharePopupUtil {

    private IWXAPI wxApi;
    /**
     * While non-null, this takes precedence over shareUrl; setting it back to null lets a web page
     * be shared instead.
     */
    Bitmap bitmap;
    String shareUrl;
    String shareTitle = "";
    String shareDescription = "";
    Dialog dialog;
    private Context context;



    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
             // iv_circle posts to the timeline and iv_wechat sends to a chat; both pick content
             // the same way.
             if(v.getId() == R.id.iv_circle){
                 if(bitmap != null){
                     // shareImage recycles the bitmap it gets, so it gets a copy and the set bitmap
                     // can be shared again from the reused dialog.
                     shareImage(bitmap.copy(bitmap.getConfig(), false), true);
                 }else if(!TextUtils.isEmpty(shareUrl)){
                     shareWebpage(shareUrl, shareTitle, shareDescription, true);
                 }
             }else if(v.getId() == R.id.iv_wechat){
                 if(bitmap != null){
                     shareImage(bitmap.copy(bitmap.getConfig(), false), false);
                 }else if(!TextUtils.isEmpty(shareUrl)){
                     shareWebpage(shareUrl, shareTitle, shareDescription, false);
                 }
             }
             // Runs for either button even when neither a bitmap nor a URL is set, in which case
             // nothing is sent.
             dialog.dismiss();
        }
    };

    public SharePopupUtil(Context context){
        this.context = context;
        // The third argument, false, turns off the SDK's app signature check.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
    }

    public void setShareContent(String url, String title, String description){
        this.shareUrl = url;
        this.shareTitle = title;
        this.shareDescription = description;
    }

    public void setShareBitmap(Bitmap bitmap){
        this.bitmap = bitmap;
    }


    public void shareWebpage(String url, String title, String description, boolean timeline){
        // 创建一个WXWebpageObject对象，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;
        msg.description = description;
        // The logo is decoded again on every call and used as the link's thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_app_logo);

        msg.thumbData = BitmapUtils.bitmap2Bytes(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction字段用于唯一标识一个请求
        req.transaction = "webpage";
        req.message = msg;
        // true sends to the timeline, false to a single chat.
        if(timeline){
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }else{
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        // 调用api接口输出数据到微信
        wxApi.sendReq(req);
    }


    /**分享图片*/
    public void shareImage(Bitmap bmp, boolean timeline){
        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The thumbnail is always scaled to 100 by 100 whatever the aspect ratio, so an 800 by 400
        // image is squashed into a square.
        int THUMB_SIZE = 100;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);

        // The thumbnail is made first because a recycled bitmap can no longer be read; after this
        // call the caller must not use bmp.
        bmp.recycle();
        msg.thumbData = BitmapUtils.bitmap2Bytes(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img";
        req.message = msg;
        if(timeline){
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }else{
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        wxApi.sendReq(req);
    }

    public void showSharePopup(){
        // The check runs before the dialog is built, so without the app no dialog appears, only a
        // toast.
        if(!wxApi.isWXAppInstalled()) {
            ToastUtils.show(context,"请安装微信客户端");
            return;
        }
        if(dialog == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            View popView = inflater.inflate(R.layout.popup_share, null);
            popView.findViewById(R.id.iv_circle).setOnClickListener(clickListener);
            popView.findViewById(R.id.iv_wechat).setOnClickListener(clickListener);
            dialog = new Dialog(context,R.style.dialog);
            dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            dialog.setContentView(popView);
            dialog.setCancelable(true);
        }
        dialog.show();
    }
}
