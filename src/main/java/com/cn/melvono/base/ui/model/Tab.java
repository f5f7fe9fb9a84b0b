/*
 * Describes one tab bar item: its root view and its label. Each view getter looks up a child by id
 * in itemView on every call and stores it in the matching field, so setItemView must come first. A
 * getter returns null if the layout has no view with that id.
 */
package com.cn.melvono.base.ui.model;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.melvono.R;

/**
 * tab bar 实体
 */
public class Tab {

    /**
     * 整个TaBar子项的View
     */
    private ViewGroup itemView;
    private ImageView pointView;
    private TextView titleView;
    /**
     * 图标
     */
    private ImageView iconView;

    /**
     * 文字
     */
    private String label;

    public ViewGroup getItemView() {
        return itemView;
    }

    public void setItemView(ViewGroup itemView) {
        this.itemView = itemView;
    }

    public ImageView getPointView() {
        pointView = (ImageView) itemView.findViewById(R.id.iv_point);
        return pointView;
    }

    public ImageView getIconView() {
        iconView = (ImageView) itemView.findViewById(R.id.tab_icon);
        return iconView;
    }

    public TextView getTitleView() {
        titleView = (TextView) itemView.findViewById(R.id.tab_titile);
        return titleView;
    }

    /**
     * BaseFragementActivity uses a non-empty label as the tab's tag.
     */
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
