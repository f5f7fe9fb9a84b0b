/*
 * Shows and edits the user's profile: avatar, nickname, phone and WeChat binding. The launching
 * screen passes the current values as intent extras, which onCreate copies into fields and shows,
 * leaving the layout default for any empty value. The avatar row takes a camera or gallery
 * picture, sends it through a square crop into tempFile and shows the result. The nickname row
 * opens EditActivity and reads the new text back in onActivityResult. The WeChat row sends an
 * authorization request, and the code from the WeiXinLoginEvent bus event is handed to
 * UserPresenter to bind the account. The bus registration in onCreate is paired with the
 * unregister in onDestroy.
 */
package com.syledex.shuabei.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.melvono.imageloader.ImageLoader;
import com.cn.melvono.imageloader.ImageLoaderConfig;
import com.cn.melvono.utils.CameraUtil;
import com.cn.melvono.utils.CropSetting;
import com.cn.melvono.utils.DialogUtils;
import com.cn.melvono.utils.ToastUtils;
import com.cn.melvono.widget.CircleImageView;
import com.syledex.shuabei.R;
import com.syledex.shuabei.common.AppDirConfig;
import com.syledex.shuabei.controller.OperationController;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.otto.BusProvider;
import com.syledex.shuabei.otto.WeiXinLoginEvent;
import com.syledex.shuabei.presenter.UserPresenter;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

public class PersonalDataActivity extends ToolBarActivity implements View.OnClickListener {

    @Bind(value = {R.id.iv_avatar})
    CircleImageView avatarView;

    @Bind(value = {R.id.rl_avatar})
    RelativeLayout avatarLayout;

    @Bind(value = {R.id.tv_name})
    TextView nameView;

    @Bind(value = {R.id.rl_nick_name})
    RelativeLayout nickNameLayout;

    @Bind(value = {R.id.tv_phone_num})
    TextView phoneView;

    @Bind(value = {R.id.rl_phone})
    RelativeLayout phoneLayout;

    @Bind(value = {R.id.tv_weixin_num})
    TextView weixinView;

    @Bind(value = {R.id.rl_weixin})
    RelativeLayout weixinLayout;

    /**
     * Extra keys written by startActivity and read back in onCreate; both sides must use the same
     * keys.
     */
    public static final String KEY_AVATAR = "avatar";

    public static final String KEY_NAME = "name";

    public static final String KEY_PHONE = "phone";

    public static final String KEY_WEIXIN = "weixin";

    /**
     * Request code for the nickname editor; its value 10 keeps it apart from the 100 and 102 used
     * for camera and gallery in onClick and onActivityResult.
     */
    public static final int REQUEST_NICK_NAME = 0x000A;

    public static final String PHOTO_FILE_NAME = "photo.jpg";

    public static final String TEMP_FILE_NAME = "temp.jpg";

    private Dialog loadingDialog;

    /**
     * Order matters: onClick treats index 0 as the camera and any other index as the gallery.
     */
    private String[] sourceOptions = {"相机", "相册"};

    private UserPresenter userPresenter;

    /**
     * Camera output target; the camera intent writes here, and onActivityResult checks that the
     * file exists before cropping.
     */
    private File photoFile;

    /**
     * Crop output; cropImage writes here, and the crop branch of onActivityResult loads it into
     * the avatar view.
     */
    private File tempFile;

    private String avatarUrl;

    private String nickName;

    private String phoneNum;

    private String weixinNum;

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        setTitle("个人资料");
        // onWeiXinLogin only receives events while this registration holds; it is undone in
        // onDestroy.
        BusProvider.getBus().register(this);
        // Fixed file names mean each new photo or crop overwrites the previous one in the same
        // directory.
        photoFile = new File(AppDirConfig.userPhotoDir, PHOTO_FILE_NAME);
        tempFile = new File(AppDirConfig.userPhotoDir, TEMP_FILE_NAME);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        userPresenter = new UserPresenter(this);
        Intent intent = getIntent();
        avatarUrl = intent.getStringExtra(KEY_AVATAR);
        nickName = intent.getStringExtra(KEY_NAME);
        phoneNum = intent.getStringExtra(KEY_PHONE);
        weixinNum = intent.getStringExtra(KEY_WEIXIN);
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.displayImage(this, avatarUrl, avatarView);
        }
        if (!TextUtils.isEmpty(nickName)) {
            // The colour is changed only when a nickname exists, so an empty name keeps the
            // layout's own colour and text.
            nameView.setTextColor(getResources().getColor(R.color.text_drak_gray));
            nameView.setText(nickName);
        }
        if (!TextUtils.isEmpty(phoneNum)) {
            phoneView.setText(phoneNum);
        }
        if (!TextUtils.isEmpty(weixinNum)) {
            weixinView.setText(weixinNum);
        }
        avatarLayout.setOnClickListener(this);
        nickNameLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
    }

    /**
     * Any argument may be null; getStringExtra then returns null, and onCreate leaves the matching
     * view as the layout defines it.
     */
    public static void startActivity(Context context, String avatar, String name, String phone, String weixin) {
        Intent intent = new Intent(context, PersonalDataActivity.class);
        intent.putExtra(KEY_AVATAR, avatar);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_PHONE, phone);
        intent.putExtra(KEY_WEIXIN, weixin);
        context.startActivity(intent);
    }

    // 100: photo taken with the camera, 102: picture picked from the gallery, 200: cropped result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // Success is judged by RESULT_OK together with the file on disk, not by the returned
            // intent.
            if (resultCode == RESULT_OK && photoFile.exists()) {
                Uri imageUri = Uri.fromFile(photoFile);
                cropImage(imageUri);
            }

        } else if (requestCode == 102) {
            // This branch does not look at resultCode; it proceeds only when a data URI comes
            // back.
            if (data != null && data.getData() != null) {
                Uri imageUri = data.getData();
                cropImage(imageUri);
            }
        } else if (requestCode == CameraUtil.REQUEST_CROP) {
            if (tempFile.exists()) {
                ImageLoader.load(getApplicationContext(), tempFile, avatarView, buildAvatarOptions());
            }
        } else if (requestCode == REQUEST_NICK_NAME) {
            // The nickname is stored as well as shown, so the next tap on the row opens the editor
            // with the new value.
            if (data != null && !TextUtils.isEmpty(data.getStringExtra(EditActivity.EXTRA_ITEM_CONTENT))) {
                nickName = data.getStringExtra(EditActivity.EXTRA_ITEM_CONTENT);
                nameView.setText(data.getStringExtra(EditActivity.EXTRA_ITEM_CONTENT));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    /**
     * Requests a 1:1 crop with a 180 by 180 output written into tempFile; the result returns to
     * onActivityResult under CameraUtil.REQUEST_CROP.
     */
    private void cropImage(Uri imageUri) {
        CropSetting option = new CropSetting();
        option.aspectX = 1;
        option.aspectY = 1;
        option.outputX = 180;
        option.outputY = 180;
        CameraUtil.startCrop(this, imageUri, option, tempFile);
    }

    /**
     * RGB_565 uses two bytes per pixel instead of four. The default avatar is shown both while
     * loading and on failure. Skipping the memory cache makes the reused temp.jpg path show its
     * newest contents.
     */
    private ImageLoaderConfig buildAvatarOptions() {
        return new ImageLoaderConfig.Builder()
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setLoadingImage(R.mipmap.icon_avatar_default)
                .setFailureImage(R.mipmap.icon_avatar_default)
                .setSkipMemoryCache(true)
                .build();
    }

    @Subscribe
    public void onWeiXinLogin(WeiXinLoginEvent event) {
        // The code from the event is exchanged through UserPresenter. On success the user is told
        // and the screen closes; on failure only a toast is shown and the screen stays open.
        if (userPresenter != null) {
            userPresenter.bindAccount(event.getCode(), new OperationController() {
                @Override
                public void onFinished() {
                    ToastUtils.show(PersonalDataActivity.this, "成功绑定微信");
                    onBackPressed();
                }

                @Override
                public void onError(ErrorMsg msg) {
                    ToastUtils.show(PersonalDataActivity.this, "绑定失败");
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shows the camera/gallery chooser; each choice starts its activity for result with
            // the request code that onActivityResult branches on.
            case R.id.rl_avatar:
                DialogUtils.showListDialog(this, "头像", sourceOptions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // EXTRA_OUTPUT makes the camera write the full picture into photoFile.
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile)), 100);
                        } else {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 102);
                        }
                    }
                });
                break;
            case R.id.rl_nick_name:
                EditActivity.startForResult(this, REQUEST_NICK_NAME, "昵称", nickName);
                break;
            case R.id.rl_weixin:
                // Authorization starts only while weixinNum holds the unbound marker text; with
                // any other value the tap does nothing.
                if ("未绑定".equals(weixinNum)) {
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtils.show(this, "请安装微信客户端");
                        // break leaves the switch here, so no request is sent when the WeChat app
                        // is missing.
                        break;
                    }
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_shuabei";
                    // The request only opens WeChat; the code used for binding is read from the
                    // WeiXinLoginEvent handled in onWeiXinLogin.
                    wxApi.sendReq(req);
                }
                break;
        }
    }
}
