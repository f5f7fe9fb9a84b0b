/*
 * Shows each scene as a grid cell with its logo image and caption, reusing a cell view whenever
 * the grid passes one back.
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
import com.syledex.shuabei.model.SceneListItemBean;

import java.util.List;

public class ScenesGridViewAdapter extends BaseListAdapter<SceneListItemBean> {

    public ScenesGridViewAdapter(Context context, List<SceneListItemBean> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled cell is reused as is, so the layout is inflated only when the grid has no
        // view to reuse.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.grid_item_scene, null);
        }

        SceneListItemBean item = getItem(position);

        // The child views are looked up through ViewHolder.get on every call, not stored in fields
        // of this adapter.
        ImageView iconView = (ImageView) ViewHolder.get(convertView, R.id.iv_icon);
        TextView nameView = (TextView) ViewHolder.get(convertView, R.id.tv_name);

        ImageLoader.displayImage(context, item.getLogo(), iconView);
        nameView.setText(item.getCaption());

        return convertView;
    }
}
