/*
 * A ListView that draws a separate header view pinned over its top edge, not as one of its rows.
 * It measures and lays out the header itself. After each layout it asks the adapter, which must
 * implement PinnedHeaderAdapter, for the state of the first visible position: hidden, shown at the
 * top, or pushed up. In the pushed-up state the header slides up with the first child's bottom
 * edge and fades. dispatchDraw paints it after the rows, so it sits above them.
 */
package com.cn.melvono.widget.selectlist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 上滑时，头部有指示字母
 */
public class PinnedHeaderListView extends ListView {
    /**
     * Alpha value for a fully opaque header.
     */
    private static final int MAX_ALPHA = 255;

    /*定义headview上的控件*/
    private View pinnedHeader;
    private int headerWidth;
    private int headerHeight;
    /*定义headerview是否可见*/
    private boolean pinnedVisible;
    /*数据源*/
    private PinnedHeaderAdapter adapter;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 隐藏headerview
     */
    public void hidePinnedHeader() {
        if (pinnedHeader != null)
            pinnedHeader.setVisibility(GONE);
    }

    /**
     * 显示headview
     */
    public void showPinnedHeader() {
        if (pinnedHeader != null)
            pinnedHeader.setVisibility(VISIBLE);
    }

    /**
     * 设置headview
     */
    public void setPinnedHeaderView(View pinnedHeader) {
        this.pinnedHeader = pinnedHeader;
        if (this.pinnedHeader != null) {
            // Turns off the list's fading edges once a header is set.
            setFadingEdgeLength(0);
        }
        // Forces onMeasure and onLayout to run again so the new header is sized and placed.
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter that does not implement PinnedHeaderAdapter throws ClassCastException here;
        // null passes the cast and disables configurePinnedHeader.
        this.adapter = (PinnedHeaderAdapter) adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeader != null) {
            // Measures the header with the list's own specs, so it can be as wide as the list.
            measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
            headerWidth = pinnedHeader.getMeasuredWidth();
            headerHeight = pinnedHeader.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeader != null) {
            pinnedHeader.layout(0, 0, headerWidth, headerHeight);
            // Refreshes the header's state for the first visible position after every layout pass.
            configurePinnedHeader(getFirstVisiblePosition());
        }
    }

    public void configurePinnedHeader(int position) {
        if (pinnedHeader != null && adapter != null) {
            int state = adapter.getPinnedHeaderState(position);
            switch (state) {
                case PinnedHeaderAdapter.STATE_HIDDEN:
                    pinnedVisible = false;
                    break;

                case PinnedHeaderAdapter.STATE_VISIBLE:
                    adapter.configurePinnedHeaderView(pinnedHeader, position, MAX_ALPHA);
                    // Lays the header out again only when it has moved from the top, skipping
                    // redundant layout calls.
                    if (pinnedHeader.getTop() != 0)
                        pinnedHeader.layout(0, 0, headerWidth, headerHeight);
                    pinnedVisible = true;
                    break;
                case PinnedHeaderAdapter.STATE_PUSHED_UP:
                    View firstView = getChildAt(0);
                    // With no children nothing changes, and pinnedVisible keeps its previous
                    // value.
                    if (firstView != null) {
                        int bottom = firstView.getBottom();
                        // Example: a 41 px header gives itemHeight 40. A first child whose bottom
                        // is at 30 gives y = -10 and alpha 255*30/40 = 191, and the header is laid
                        // out from -10 to 31.
                        int itemHeight = pinnedHeader.getHeight() - 1;
                        int y = 0;
                        if (bottom < itemHeight) {
                            y = (bottom - itemHeight);
                            int alpha = MAX_ALPHA * (itemHeight + y) / itemHeight;
                            adapter.configurePinnedHeaderView(pinnedHeader, position, alpha);
                        } else {
                            adapter.configurePinnedHeaderView(pinnedHeader, position, MAX_ALPHA);
                        }
                        if (pinnedHeader.getTop() != y)
                            pinnedHeader.layout(0, y, headerWidth, headerHeight + y);
                        pinnedVisible = true;
                    }
                    break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows so the header covers them; it is skipped while pinnedVisible is
        // false.
        if (pinnedVisible)
            drawChild(canvas, pinnedHeader, getDrawingTime());
    }

    /**
     * 上滑时 填充headerview的数据接口
     */
    public interface PinnedHeaderAdapter {
        /**
         * States returned by getPinnedHeaderState: 0 hides the header, 1 pins it fully at the top,
         * 2 lets it slide and fade with the first row.
         */
        public static final int STATE_HIDDEN = 0;
        public static final int STATE_VISIBLE = 1;
        public static final int STATE_PUSHED_UP = 2;

        /**
         * 拿到具体headerview的状态
         * @param position  header的位置索引
         * @return  headerview的状态
         */
        int getPinnedHeaderState(int position);

        /**
         * 填充headerview具体的数据
         * @param header  headerview控件
         * @param position  headerview的位置索引
         * @param alpha  headerview的透明度
         */
        void configurePinnedHeaderView(View header, int position, int alpha);
    }
}
