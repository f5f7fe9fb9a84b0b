/*
 * Adds to the full-height list a listener that is told after each height change whether the item
 * count differs from the count at the previous size change.
 */
package com.cn.melvono.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 撑满高度的 ListView, 高度变化时通知监听器 (条目数是否也变了).
 */
public class FullListViewEnable extends FullListView {

    public interface HeightChangListener {
        void onHeightChanged(boolean itemCountChanged);
    }

    private HeightChangListener heightChangListener;
    /**
     * -1 matches no real count, so the first reported change always says the count changed.
     */
    private int lastItemCount = -1;

    public FullListViewEnable(Context context) {
        super(context);
    }

    public FullListViewEnable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeightChangListener(HeightChangListener heightChangListener) {
        this.heightChangListener = heightChangListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int itemCount = getCount();
        // Only a height change notifies; e.g. going from 3 to 5 items with a taller list reports
        // true. A width-only change just records the count.
        if (h != oldh && heightChangListener != null) {
            heightChangListener.onHeightChanged(itemCount != lastItemCount);
        }
        // Updated on every size change, even without a listener, so the next report compares
        // against the count at the latest size change.
        lastItemCount = itemCount;
    }
}
