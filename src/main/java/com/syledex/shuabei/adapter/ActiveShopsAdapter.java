/*
 * Lists the shops taking part in an activity, each row showing the shop's name, address and
 * caption, with a phone icon that calls the shop. The phone handler is set once, when the holder
 * is created, and finds its bean through the holder's current adapter position. It builds a tel:
 * URI from the shop's number and starts an ACTION_CALL intent. Where the platform requires it, it
 * first asks for the CALL_PHONE permission.
 */
package com.syledex.shuabei.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.melvono.utils.StringUtils;
import com.cn.melvono.utils.ToastUtils;
import com.syledex.shuabei.R;
import com.syledex.shuabei.model.ActiveShopBean;

/**
 * 活动详情页 的 商家列表 adapter
 */
public class ActiveShopsAdapter extends BaseRecyclerAdapter<ActiveShopBean>{
    public ActiveShopsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_item_activeshop, null);
        final ShopViewHolder viewHolder = new ShopViewHolder(v);
        viewHolder.phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not captured at creation, because the holder
                // is rebound to other rows. When the holder is not bound, the position is
                // RecyclerView.NO_POSITION (-1); getItem then returns null and the toast below is
                // shown.
                int position = viewHolder.getAdapterPosition();
                ActiveShopBean item = getItem(position);
                if(item == null || TextUtils.isEmpty(item.getTel())){
                    ToastUtils.show(context,"该商户暂无联系电话");
                    return;
                }
                // The stored number passes through StringUtils.extractDigits before it forms the
                // tel: URI that ACTION_CALL dials.
                String url = "tel:" + StringUtils.extractDigits(item.getTel());
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                // From Android 6.0 this permission is granted at run time. If it is not held, the
                // click asks for it and returns; a tap after it is granted places the call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The request below casts the adapter's context to Activity, so that context
                    // must be an Activity. The result for request code 1 arrives in that
                    // Activity's onRequestPermissionsResult.
                    if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ((Activity) context).requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                        return;
                    }
                }
                context.startActivity(intent);
            }
        });
        viewHolder.setItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
            }
        });
        return viewHolder;
    }

    private String buildParams(String computetype, String scene, String shop, String mcc){
        StringBuilder builder = new StringBuilder();
        builder.append("computetype=").append(computetype).append(";");
        builder.append("scene=").append(scene).append(";");
        builder.append("shop=").append(shop).append(";");
        builder.append("mcc=").append(mcc);
        return builder.toString();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ShopViewHolder viewHolder = (ShopViewHolder) holder;
        ActiveShopBean item = getItem(position);
        // A null item, for a position outside the list, leaves the row's views as they were.
        if(item != null){
            viewHolder.nameView.setText(item.getShop_name());
            viewHolder.addressView.setText(item.getAddress());
            viewHolder.descView.setText(item.getCaption());
        }
    }

    /**
     * 商家条目ViewHolder
     */
    class ShopViewHolder extends BaseViewHolder{
        public TextView nameView;
        public TextView addressView;
        public ImageView phoneView;
        public TextView descView;
        public ShopViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_title);
            addressView = (TextView) itemView.findViewById(R.id.tv_address);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            phoneView = (ImageView) itemView.findViewById(R.id.iv_phone);
        }
    }
}
