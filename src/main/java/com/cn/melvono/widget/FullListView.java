/*
 * A ListView that measures itself to the full height of its items, so it does not scroll and can
 * sit inside another scrolling view.
 */
package com.cn.melvono.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 不滚动、按内容撑满高度的 ListView, 可以嵌在列表或 ScrollView 里.
 */
public class FullListView extends ListView {

    public FullListView(Context context) {
        super(context);
    }

    public FullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST bound that fits the spec's size bits replaces the parent's height, so every
        // item is measured and the height comes from all of them.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
