/*
 * Shows one shop's detail as a list: a header row at position 0 with image, title, description,
 * address, phone and compute actions, then one HTML row per discount. The model set through
 * setDetailModel feeds the header, and its discount list becomes the adapter items. The header is
 * always counted, so list position n shows item n - 1. The header's buttons read the model at
 * click time and do nothing while it is null; compute checks the login first.
 */
package com.syledex.shuabei.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.melvono.imageloader.ImageLoader;
import com.cn.melvono.utils.StringUtils;
import com.cn.melvono.utils.ToastUtils;
import com.syledex.shuabei.R;
import com.syledex.shuabei.activity.LoginActivity;
import com.syledex.shuabei.activity.PlatfromActivity;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.model.BaseInfoBean;
import com.syledex.shuabei.model.DisctsItem2Bean;
import com.syledex.shuabei.model.ShopDetailModel;
import com.syledex.shuabei.utils.UmengClickAgentUtil;

import java.util.HashMap;
import java.util.Map;

public class ShopDetailAdapter extends BaseRecyclerAdapter{

    /**
     * The view type for row 0, the header row.
     */
    private final int headType = 1;
    /**
     * The view type for every row after the header.
     */
    private final int itemType = 2;

    /**
     * Stays null until setDetailModel is called; until then, the header binds with empty views.
     */
    public ShopDetailModel model;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public ShopDetailAdapter(Context context) {
        super(context);
    }

    public void setDetailModel(ShopDetailModel model){
        this.model  = model;
        // The items become the model's discount list, and any earlier items are dropped.
        replaceItems(model.getDiscts());
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Any view type other than headType gets a discount row holder.
        if (viewType == headType){
            View view = this.inflater.inflate(R.layout.head_shop_detail, null);
            holder = new HeadViewHolder(view);
        }else {
            View view = inflater.inflate(R.layout.list_item_xml, null);
            holder = new DisctViewHolder(view);
        }

        return holder;
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {

        if (holder.getItemViewType()==headType){
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            if (model!=null){
                BaseInfoBean baseInfoBean = model.getBaseinfo();
                // Only the first image is shown, and only if the image list is non-empty.
                if(baseInfoBean.getImages() != null && baseInfoBean.getImages().size()>0 ) {
                    ImageLoader.displayImage(context, baseInfoBean.getImages().get(0), headViewHolder.imageView);
                }
                headViewHolder.titleView.setText(model.getHead().getTitle());
                headViewHolder.descView.setText(model.getHead().getDesc());
                headViewHolder.addressView.setText(baseInfoBean.getAddress());
            }

        }else {
            DisctViewHolder itemViewHolder = (DisctViewHolder) holder;
            // Position 0 is the header, so position 1 maps to item 0.
            DisctsItem2Bean discountItem = (DisctsItem2Bean) getItem(position-1);
            // The discount detail is loaded as HTML with an empty base URL and no history URL.
            itemViewHolder.webView.loadDataWithBaseURL("",discountItem.getDetailinfo(),"text/html", "UTF-8","");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so an adapter with no items still shows one row.
        return position==0?headType:itemType;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header row; an empty item list gives a count of 1.
        return items.size()+1;
    }

    class HeadViewHolder extends BaseViewHolder {

        public ImageView imageView,phoneView;
        public TextView titleView, descView,addressView,computeView;

        public HeadViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv_image);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            descView = (TextView) view.findViewById(R.id.tv_desc);
            addressView = (TextView) view.findViewById(R.id.tv_address);
            phoneView = (ImageView) view.findViewById(R.id.iv_phone);
            computeView = (TextView) view.findViewById(R.id.tv_compute);

            addressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing to show before the model has been loaded.
                    if (model == null) {
                        return;
                    }
                    // The geo URI has 0,0 as coordinates and puts the address in parentheses as
                    // the place label. The map app finds the place from the label.
                    Uri gmmIntentUri = Uri.parse("geo:0,0?q=0,0("+model.getBaseinfo().getAddress()+")");

                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // The map intent starts only if some installed app can handle it; otherwise a
                    // toast is shown.
                    if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(mapIntent);
                    }else {
                        ToastUtils.show(context,"至少安装一个地图APP");
                    }
                }
            });

            phoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(model.getBaseinfo().getTel())) {
                        // Only the digits of the stored number are kept for the tel: URI.
                        final String url = "tel:" + StringUtils.extractDigits(model.getBaseinfo().getTel());
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                        // 6.0权限判断
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            // From API 23, ACTION_CALL needs CALL_PHONE granted at runtime. If it
                            // is not granted, the tap asks for it; a tap after it is granted
                            // places the call.
                            if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                context.startActivity(intent);
                            } else {
                                ((Activity) context).requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                            }
                        } else {
                            context.startActivity(intent);
                        }
                    } else {
                        ToastUtils.show(context,"该商家没有联系电话");
                    }
                }
            });
            computeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap asks for login first, even when the model is not loaded yet.
                    if (TextUtils.isEmpty(VerCst.userToken)){
                        LoginActivity.start(context);
                    }else {

                        // When the model is null, a logged-in tap does nothing.
                        if (null != model) {
                            PlatfromActivity.startActivity(context, model.getBaseinfo().getSname() , model.getCompute().getSubparams());
                            // The tap is logged as an event whose "Scene" parameter holds the shop
                            // name.
                            Map<String, String> map = new HashMap<>();
                            map.put("Scene", model.getBaseinfo().getSname());
                            UmengClickAgentUtil.recordEventWithParams(context, UmengClickAgentUtil.nowCalculateEvent, map);
                        }
                    }
                }
            });
        }
    }

    /**
     * Holds the WebView that renders one discount's HTML detail.
     */
    class DisctViewHolder extends BaseViewHolder {
        public WebView webView;

        public DisctViewHolder(View view) {
            super(view);
            webView = (WebView) view.findViewById(R.id.webView);
        }
    }
}
