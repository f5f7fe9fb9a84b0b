/*
 * Fills a grid with each DistBean's name, using the same grid_item_name row layout as
 * CityGridAdapter.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.melvono.utils.ViewHolder;
import com.syledex.shuabei.R;
import com.syledex.shuabei.model.DistBean;

/**
 * 商圈列表适配器
 */
public class DistGridAdapter extends BaseListAdapter<DistBean> {

    public DistGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its inflated layout, and only the name text is replaced for the
        // new position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_name, null);
        }
        DistBean model = getItem(position);
        TextView nameView = (TextView) ViewHolder.get(convertView, R.id.tv_name);
        nameView.setText(model.getName());
        return convertView;
    }
}
