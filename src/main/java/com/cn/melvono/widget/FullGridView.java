/*
 * A GridView that measures itself tall enough for all its rows, so it does not scroll and can sit
 * inside another scrolling view.
 */
package com.cn.melvono.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 不滚动、按内容撑满高度的 GridView, 可以嵌在列表或 ScrollView 里.
 */
public class FullGridView extends GridView {

    public FullGridView(Context context) {
        super(context);
    }

    public FullGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 fits in the 30 size bits of a measure spec, whose top two bits hold the
        // mode; AT_MOST with that bound lets the grid take the full height of its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
