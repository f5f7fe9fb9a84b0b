/*
 * Fills ListView rows with an entry's name and address from AdressBean items, using the list
 * handling of BaseListAdapter.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.melvono.utils.ViewHolder;
import com.syledex.shuabei.R;
import com.syledex.shuabei.model.AdressBean;

import java.util.List;

/**
 * 地址条目Adapter
 */
public class AddressAdapter extends BaseListAdapter<AdressBean>{
    public AddressAdapter(Context context) {
        super(context);
    }

    /**
     * The given list is kept, not copied, so updateItems and the removals in BaseListAdapter
     * change the caller's list as well.
     */
    public AddressAdapter(Context context, List<AdressBean> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing view is inflated here; a recycled view is refilled below.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.list_item_address, null);
        }
        AdressBean item = getItem(position);

        TextView titleView = (TextView) ViewHolder.get(convertView, R.id.tv_title);
        TextView addressView = (TextView) ViewHolder.get(convertView, R.id.tv_address);
        titleView.setText(item.getName());
        addressView.setText(item.getAddress());

        return convertView;
    }
}
