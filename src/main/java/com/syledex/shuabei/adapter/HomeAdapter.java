/*
 * Lists nearby shops, and each row shows a logo, a title, a description and an embedded list of
 * discounts that can be expanded. A row view's DisctsAdapter and click listeners are created once,
 * when the view is inflated, and the position the view currently shows is stored as the tag of its
 * more icon. Both listeners read that tag to find the current item, so they keep working after the
 * view is recycled for another position.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.melvono.imageloader.ImageLoader;
import com.cn.melvono.utils.ViewHolder;
import com.cn.melvono.widget.FullListView;
import com.syledex.shuabei.R;
import com.syledex.shuabei.activity.ShopDetailNewActivity;
import com.syledex.shuabei.model.NearbyItemBean;

import java.util.List;

/**
 * 首页列表
 */
public class HomeAdapter extends BaseListAdapter<NearbyItemBean> {

    public HomeAdapter(Context context, List<NearbyItemBean> items) {
        super(context, items);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_nearby, null);

            // One discount adapter belongs to each row view and is reused for every item that view
            // later shows.
            final DisctsAdapter adapter = new DisctsAdapter(context);
            final ImageView moreIcon = (ImageView) ViewHolder.get(convertView, R.id.iv_more);
            FullListView discountList = (FullListView) ViewHolder.get(convertView, R.id.lv_discts);
            discountList.setAdapter(adapter);

            moreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentPosition = (int) v.getTag();
                    NearbyItemBean model = getItem(currentPosition);
                    // The number of rows shown decides the toggle: more than two rows counts as
                    // expanded. For example, with 5 discounts and 2 local ones, a first tap sees 2
                    // rows and shows all 5 under an up arrow; a second tap sees 5 and goes back to
                    // the 2.
                    if (adapter.getCount() > 2) {
                        moreIcon.setImageResource(R.mipmap.icon_arrow_down);
                        adapter.replaceItems(model.getLocDiscts());
                    } else {
                        moreIcon.setImageResource(R.mipmap.icon_arrow_up);
                        adapter.replaceItems(model.getDiscts());
                    }
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentPosition = (int) moreIcon.getTag();
                    NearbyItemBean model = getItem(currentPosition);
                    ShopDetailNewActivity.startWithSubparams(context, model.getDetail().getSubparams());
                }
            });

        }

        NearbyItemBean model = getItem(position);
        ImageView logoView = (ImageView) ViewHolder.get(convertView, R.id.iv_image);
        ImageView moreIcon = (ImageView) ViewHolder.get(convertView, R.id.iv_more);
        TextView titleView = (TextView) ViewHolder.get(convertView, R.id.tv_title);
        TextView descView = (TextView) ViewHolder.get(convertView, R.id.tv_desc);
        ListView discountList = (ListView) ViewHolder.get(convertView, R.id.lv_discts);
        // Each bind starts collapsed, showing the local discounts under a down arrow.
        if (discountList.getAdapter() != null) {
            ((DisctsAdapter) discountList.getAdapter()).replaceItems(model.getLocDiscts());
        }
        // Resets the arrow to match the collapsed list set just above, because a recycled view may
        // have been left expanded.
        moreIcon.setImageResource(R.mipmap.icon_arrow_down);

        // Must be set on every bind, because the listeners created at inflation take the position
        // only from this tag.
        moreIcon.setTag(position);

        ImageLoader.displayImageWithConfig(context, model.getBaseinfo().getLogo(), logoView, imageLoaderConfig);

        titleView.setText(model.getHead().getTitle());
        descView.setText(model.getHead().getDesc());

        //默认折叠，多于两条优惠时显示展开按钮
        if (model.getDiscts() != null && model.getDiscts().size() > 2) {
            moreIcon.setVisibility(View.VISIBLE);
        } else {
            moreIcon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

}
