/*
 * Binds one discount per list row, showing a logo image, the caption and at most one tag, and
 * hides the tag view when the item has no tags.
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
 * 优惠列表
 */
public class DisctsAdapter extends BaseListAdapter<DisctsItemBean> {

    public DisctsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_discts, null);
        }

        DisctsItemBean model = getItem(position);
        ImageView logoView = (ImageView) ViewHolder.get(convertView, R.id.iv_bank_logo);
        TextView infoView = (TextView) ViewHolder.get(convertView, R.id.tv_info);
        TextView tagView = (TextView) ViewHolder.get(convertView, R.id.tv_tag);

        // Uses the item's own logo when it is neither null nor empty; otherwise it falls back to
        // the bank logo.
        if (!TextUtils.isEmpty(model.getLogo())) {
            ImageLoader.displayImage(context, model.getLogo(), logoView);
        } else {
            ImageLoader.displayImage(context, model.getBanklogo(), logoView);
        }

        infoView.setText(model.getCaption());

        // Only the first tag is shown, so an item with two tags displays just the first one. GONE
        // removes the tag's space, and both branches set visibility so a recycled row never keeps
        // a tag from its previous item.
        if (model.getTags() != null && model.getTags().size() > 0) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(model.getTags().get(0));
        } else {
            tagView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
