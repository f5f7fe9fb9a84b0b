/*
 * Fills a grid with city names, inflating grid_item_name only when no recycled view is given and
 * writing each CityBean's city name into tv_name.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.melvono.utils.ViewHolder;
import com.syledex.shuabei.R;
import com.syledex.shuabei.model.CityBean;

/**
 * 城市列表适配器
 */
public class CityGridAdapter extends BaseListAdapter<CityBean> {

    public CityGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is; only its text is overwritten for the new position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_name, null);
        }
        CityBean model = getItem(position);
        TextView nameView = (TextView) ViewHolder.get(convertView, R.id.tv_name);
        nameView.setText(model.getCityname());
        return convertView;
    }
}
