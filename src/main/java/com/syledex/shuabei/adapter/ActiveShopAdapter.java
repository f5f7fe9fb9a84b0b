/*
 * Fills ListView rows for a brand's activities from ActBrandBean items, reusing the row layout of
 * the activity list. Each row shows the logo, the brand, the activity title and the caption.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.melvono.imageloader.ImageLoader;
import com.cn.melvono.utils.ViewHolder;
import com.syledex.shuabei.R;
import com.syledex.shuabei.model.ActBrandBean;

import java.util.List;

/**
 * 商家活动条目 Adapter
 */
public class ActiveShopAdapter extends BaseListAdapter<ActBrandBean> {

    public ActiveShopAdapter(Context context, List<ActBrandBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ImageView imageView;
        TextView titleView;
        TextView criteriaView;
        TextView infoView;
        // A new row is inflated only when the list has no old view to recycle. Otherwise the old
        // view is refilled, so every view below is set again for each position.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.list_item_active_new, null);
        }
        imageView = (ImageView) ViewHolder.get(convertView, R.id.iv_image);
        titleView = (TextView) ViewHolder.get(convertView, R.id.tv_title);
        criteriaView = (TextView) ViewHolder.get(convertView, R.id.tv_criteria);
        infoView = (TextView) ViewHolder.get(convertView, R.id.tv_info);

        ActBrandBean item = getItem(position);
        ImageLoader.displayImage(context, item.getLogo(), imageView);
        titleView.setText(item.getBrand());
        criteriaView.setText(item.getAct_title());
        infoView.setText(item.getCaption());

        return convertView;
    }
}
