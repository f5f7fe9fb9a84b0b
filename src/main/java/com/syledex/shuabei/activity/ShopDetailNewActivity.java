/*
 * Shows one shop's details in a parallax list. The list header holds a screen-wide image, the
 * title, the description, the address, a phone button and a compute button, and the list rows come
 * from ShopDetailNewAdapter. onCreate builds the views and asks ShopPresenter to load the shop
 * either by id and source or by subparams. The presenter answers through the ShopDetailController
 * callbacks onShopDetailLoaded or onError, and both hide the progress bar. detailModel stays null
 * until a load succeeds, so the address, phone and compute clicks do nothing before then. The
 * share click does not depend on it: it draws the list into a bitmap for the share popup.
 */
package com.syledex.shuabei.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.melvono.imageloader.ImageLoader;
import com.cn.melvono.utils.DisplayUtils;
import com.cn.melvono.utils.LogUtil;
import com.cn.melvono.utils.StringUtils;
import com.cn.melvono.utils.ToastUtils;
import com.cn.melvono.widget.ParallaxScollListView;
import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.ShopDetailNewAdapter;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.controller.ShopDetailController;
import com.syledex.shuabei.model.BaseInfoBean;
import com.syledex.shuabei.model.ShopDetailModel;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.presenter.ShopPresenter;
import com.syledex.shuabei.utils.SharePopupUtil;
import com.syledex.shuabei.utils.UmengClickAgentUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class ShopDetailNewActivity extends BaseFullActivity implements View.OnClickListener, AbsListView.OnScrollListener, ShopDetailController {

    /**
     * 子参数
     */
    public static final String EXTRA_SUBPARAMS = "subparams";
    /**
     * Source value sent with the shop id to loadShopDetailByIds; it is read only when
     * EXTRA_SHOP_ID is present.
     */
    public static final String EXTRA_FROM = "from";
    /**
     * When this extra is present it takes precedence over EXTRA_SUBPARAMS in onCreate.
     */
    public static final String EXTRA_SHOP_ID = "shopid";

    @Bind(R.id.lv_list)
    ParallaxScollListView listView;
    @Bind(R.id.iv_back)
    ImageView backButton;
    @Bind(R.id.iv_share)
    ImageView shareButton;
    @Bind(R.id.tv_title)
    TextView titleView;
    @Bind(R.id.ll_top_title)
    LinearLayout topTitleLayout;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * The header views come from the inflated head_shop_detail layout, not from ButterKnife,
     * because they live in the list header and not in the content view. headTitleView is the
     * header's own tv_title and is separate from the bound titleView that uses the same id.
     */
    ImageView headImage;
    TextView headTitleView;
    TextView headDescView;
    FrameLayout addressLayout;
    TextView addressView;
    ImageView phoneButton;
    TextView computeView;

    private ShopPresenter presenter;
    private ShopDetailNewAdapter adapter;

    /**
     * Set only by onShopDetailLoaded; the click handlers test it for null before using it.
     */
    private ShopDetailModel detailModel;

    private SharePopupUtil sharePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail_new);
        // Must follow setContentView, since the binder looks up the ids in the content view.
        ButterKnife.bind(this);
        sharePopup = new SharePopupUtil(this);

        View headerView = LayoutInflater.from(this).inflate(R.layout.head_shop_detail, null);
        headImage = (ImageView) headerView.findViewById(R.id.iv_image);
        headTitleView = (TextView) headerView.findViewById(R.id.tv_title);
        headDescView = (TextView) headerView.findViewById(R.id.tv_desc);
        addressLayout = (FrameLayout) headerView.findViewById(R.id.fl_address);
        addressView = (TextView) headerView.findViewById(R.id.tv_address);
        phoneButton = (ImageView) headerView.findViewById(R.id.iv_phone);
        computeView = (TextView) headerView.findViewById(R.id.tv_compute);

        // The image is made as wide as the screen with an 8:15 height ratio. The integer division
        // runs first, so a width of 1000 gives 1000/15 = 66 and then 66*8 = 528, not 533.
        headImage.getLayoutParams().width = HtApplication.getInstance().screenWidth;
        headImage.getLayoutParams().height = HtApplication.getInstance().screenWidth / 15 * 8;


        listView.setParallaxImageView(headImage);
        // The header is added before setAdapter further down; on older Android versions a ListView
        // accepts header views only before an adapter is set.
        listView.addHeaderView(headerView);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        computeView.setOnClickListener(this);
        listView.setOnScrollListener(this);

        String subparams = getIntent().getStringExtra(EXTRA_SUBPARAMS);
        String shopId = getIntent().getStringExtra(EXTRA_SHOP_ID);
        String from = getIntent().getStringExtra(EXTRA_FROM);

        presenter = new ShopPresenter();
        adapter = new ShopDetailNewAdapter(this);
        listView.setAdapter(adapter);
        // The controller is registered before either load call below, so the result has a
        // receiver.
        presenter.setShopDetailController(this);
        // startWithShop names the shop by id and source instead of subparams.
        if (shopId != null) {
            presenter.loadShopDetailByIds(null, shopId, from);
        } else {
            // If neither extra was given, subparams is null and is passed on as is.
            presenter.loadShopDetail(subparams);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * EXTRA_SUBPARAMS is passed on to loadShopDetail in onCreate.
     */
    public static void startWithSubparams(Context context, String subparams) {
        Intent intent = new Intent(context, ShopDetailNewActivity.class);
        intent.putExtra(EXTRA_SUBPARAMS, subparams);
        context.startActivity(intent);
    }

    /**
     * This intent carries no EXTRA_SUBPARAMS; onCreate loads the shop by its id and source.
     */
    public static void startWithShop(Context context, String shopId, String from) {
        Intent intent = new Intent(context, ShopDetailNewActivity.class);
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

    @Override
    public void onShopDetailLoaded(ShopDetailModel shopDetail) {
        progressBar.setVisibility(View.GONE);
        detailModel = shopDetail;
        // The header texts, image and address are filled in only when baseinfo is present.
        BaseInfoBean baseInfoBean = shopDetail.getBaseinfo();
        if (baseInfoBean != null) {
            // Only the first image is shown; a null or empty image list leaves the header image as
            // it was.
            if (baseInfoBean.getImages() != null && baseInfoBean.getImages().size() > 0) {
                ImageLoader.displayImage(this, baseInfoBean.getImages().get(0), headImage);
            }
            // The same title goes to both the top bar and the header.
            titleView.setText(shopDetail.getHead().getTitle());
            headTitleView.setText(shopDetail.getHead().getTitle());
            headDescView.setText(shopDetail.getHead().getDesc());
            addressView.setText(baseInfoBean.getAddress());
        }
        // The rows are replaced even when baseinfo is null.
        adapter.replaceItems(shopDetail.getDetail());

    }

    @Override
    public void onError(ErrorMsg error) {
        // detailModel keeps its earlier value, which is null after a failed first load, so the
        // detail-dependent clicks stay inactive.
        progressBar.setVisibility(View.GONE);
        ToastUtils.show(this, error.getMessage());
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs on every gain of focus, not only the first; the views have been measured by
        // the time the window has focus.
        if (hasFocus) {
            listView.setViewsBounds(2);
        }
    }

    /**
     * 计算listview的高度
     */
    public int computeListHeight(ListView listView) {
        int totalHeight = 0;
        LogUtil.debug("list：" + listView.getCount());
        // getChildAt indexes only the rows currently attached, so indices past the child count
        // return null and are skipped. The sum therefore covers the on-screen rows, not the whole
        // list: with 20 items but 6 attached rows of 300px each, the result is 1800.
        for (int i = 0; i < listView.getCount(); i++) {
            View listItem = listView.getChildAt(i);
            if (listItem != null) {
                LogUtil.debug("item高度:" + listItem.getMeasuredHeight());
                totalHeight += listItem.getMeasuredHeight();
            }
        }

        return totalHeight;
    }

    /**
     * Shows a toast for each outcome of a share: success, failure or cancel.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show(ShopDetailNewActivity.this, " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(ShopDetailNewActivity.this, " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show(ShopDetailNewActivity.this, " 取消分享了");
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_share:
                // The bitmap is screen-wide and as tall as the attached rows. RGB_565 stores 2
                // bytes per pixel and has no alpha channel.
                int height = computeListHeight(listView);
                Bitmap bitmap = Bitmap.createBitmap(HtApplication.getInstance().screenWidth,
                        height,
                        Bitmap.Config.RGB_565);

                /**利用bitmap生成画布*/
                Canvas canvas = new Canvas(bitmap);

                /**把view中的内容绘制在画布上*/
                listView.draw(canvas);

                if (bitmap != null) {
                    sharePopup.setShareBitmap(bitmap);
                }

                sharePopup.showSharePopup();
                break;
            case R.id.fl_address:
                if (detailModel != null && detailModel.getBaseinfo() != null) {
                    // Builds a URI such as "geo:31.2,121.4?q=ShopName" from latitude, longitude
                    // and the encoded title.
                    Uri uri = Uri.parse("geo:" + detailModel.getBaseinfo().getLat() + "," + detailModel.getBaseinfo().getLnt() + "?q=" + Uri.encode(detailModel.getHead().getTitle()));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // resolveActivity returns null when no installed app handles geo: URIs; in
                    // that case a toast is shown instead of starting an activity nothing can
                    // receive.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        ToastUtils.show(this, "至少安装一个地图APP");
                    }
                }
                break;
            case R.id.iv_phone:
                if (detailModel != null && detailModel.getBaseinfo() != null) {
                    if (!TextUtils.isEmpty(detailModel.getBaseinfo().getTel())) {
                        // The stored number passes through StringUtils.extractDigits before it
                        // forms the tel: URI.
                        String url = "tel:" + StringUtils.extractDigits(detailModel.getBaseinfo().getTel());
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                        // From API 23, CALL_PHONE is a runtime permission. Without it the click
                        // asks for it, and a tap after it is granted places the call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int checkCallPhonePermission = checkSelfPermission(Manifest.permission.CALL_PHONE);
                            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                                return;
                            } else {
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }
                    } else {
                        // An empty or null tel only shows this toast, so no dial intent is sent.
                        ToastUtils.show(this, "该商家没有联系电话");
                    }
                }
                break;
            case R.id.tv_compute:
                if (detailModel != null) {
                    // Without a token the user is sent to login and the click ends there; the
                    // button has to be tapped again after logging in.
                    if (TextUtils.isEmpty(VerCst.userToken)) {
                        LoginActivity.start(this);
                        return;
                    }
                    if (detailModel.getBaseinfo() != null) {
                        // Opens the calculation screen with the shop name and the compute
                        // subparams, then records an analytics event whose "Scene" value is the
                        // shop name.
                        PlatfromActivity.startActivity(this, detailModel.getBaseinfo().getSname(), detailModel.getCompute().getSubparams());
                        Map<String, String> event = new HashMap<>();
                        event.put("Scene", detailModel.getBaseinfo().getSname());
                        UmengClickAgentUtil.recordEventWithParams(this, UmengClickAgentUtil.nowCalculateEvent, event);
                    }
                }
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //列表滚过的距离，由第一个可见条目推算
        int scrollY = 0;
        View firstChild = listView.getChildAt(0);
        if (firstChild != null) {
            // Worked example: on the first item with top at -120, scrollY is 120. Past the first
            // item, 300dp converted to px is added as a base, plus the child height times
            // firstVisibleItem, minus top. For item 2 with height 200 and top -50, that is the px
            // of 300dp plus 400 plus 50.
            int top = firstChild.getTop();
            if (firstVisibleItem >= 1) {
                scrollY = DisplayUtils.dipToPx(this, 300);
            }
            scrollY += firstChild.getHeight() * firstVisibleItem - top;
        }
        if (scrollY >= 0 && scrollY <= listView.getImageViewHeight()) {

        }
    }

}
