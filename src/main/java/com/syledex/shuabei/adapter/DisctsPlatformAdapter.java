/*
 * Binds platform discounts as rows that show a logo and a caption, using list_item_platform_discts
 * and no tag view.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.melvono.imageloader.ImageLoader;
import com.cn.melvono.utils.ViewHolder;
import com.syledex.shuabei.R;
import com.syledex.shuabei.model.DisctsItemBean;

/**
 * 平台优惠列表
 */
public class DisctsPlatformAdapter extends BaseListAdapter<DisctsItemBean> {

    public DisctsPlatformAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only when no view is recycled; every bind below overwrites both the image and
        // the text.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_platform_discts, null);
        }

        DisctsItemBean model = getItem(position);
        ImageView logoView = (ImageView) ViewHolder.get(convertView, R.id.iv_bank_logo);
        TextView infoView = (TextView) ViewHolder.get(convertView, R.id.tv_info);

        // A null or empty item logo falls back to the bank logo, so one of the two is always
        // requested for the row.
        if (!TextUtils.isEmpty(model.getLogo())) {
            ImageLoader.displayImage(context, model.getLogo(), logoView);
        } else {
            ImageLoader.displayImage(context, model.getBanklogo(), logoView);
        }

        infoView.setText(model.getCaption());

        return convertView;
    }
}
