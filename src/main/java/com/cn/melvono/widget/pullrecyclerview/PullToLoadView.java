/*
 * Builds its own view tree in the constructor: a SwipeRefreshLayout holding a RecyclerView fills
 * the frame, with a hidden progress bar over its bottom centre. A single loading flag is set by
 * startLoading, by the pull gesture and by the end-of-list trigger, and is cleared only by
 * finishLoading. While it is set, the end-of-list trigger starts no new load.
 */
package com.cn.melvono.widget.pullrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 下拉刷新、上拉加载更多的列表: SwipeRefreshLayout 包着 RecyclerView, 底部一个加载更多的进度条.
 * 首次加载(startLoading)和下拉都回调 PullCallback.onLoadMore (各列表从第一页重新加载);
 * 滚到最后一项且 canLoadMore() 为 false (列表还没有加载完) 时回调 onRefresh (加载下一页).
 * 回调的页面在数据或错误返回后调用 finishLoading.
 */
public class PullToLoadView extends FrameLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final ProgressBar loadMoreProgress;
    private PullCallback pullCallback;
    /**
     * Off by default, so reaching the end triggers nothing until the page turns it on.
     */
    private boolean loadMoreEnabled = false;
    /**
     * Set when a load starts; while set, reaching the end does not call back again.
     */
    private boolean loading = false;

    public PullToLoadView(Context context) {
        this(context, null);
    }

    public PullToLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadMoreProgress = new ProgressBar(context);
        loadMoreProgress.setVisibility(GONE);
        addView(loadMoreProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // 没有回调时下拉无事可做
        swipeRefreshLayout.setEnabled(false);
        // The gesture is enabled only while a callback is set, so pullCallback is non-null when
        // this runs.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks a load in progress, so the end-of-list trigger waits for finishLoading.
                loading = true;
                pullCallback.onLoadMore();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy above 0 means the content moved toward its end.
                ScrollDirection direction = dy > 0 ? ScrollDirection.DOWN : (dy < 0 ? ScrollDirection.UP : ScrollDirection.SAME);
                // Leaves unless the list is scrolling toward the end, load-more is on, no load is
                // running, a callback is set and canLoadMore() is false.
                if (direction != ScrollDirection.DOWN || !loadMoreEnabled || loading
                        || pullCallback == null || pullCallback.canLoadMore()) {
                    return;
                }
                RecyclerViewPositionHelper helper = RecyclerViewPositionHelper.createHelper(view);
                // Fires once the last item is visible, e.g. with 20 items once position 19 shows.
                if (helper.findLastVisibleItemPosition() >= helper.getItemCount() - 1) {
                    loading = true;
                    // The bottom progress bar stays until finishLoading.
                    loadMoreProgress.setVisibility(VISIBLE);
                    pullCallback.onRefresh();
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setPullCallback(PullCallback pullCallback) {
        this.pullCallback = pullCallback;
        // Turns the pull gesture off when the callback is removed, since the refresh listener
        // calls it without a check.
        swipeRefreshLayout.setEnabled(pullCallback != null);
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * 首次加载: 显示刷新圈并回调 onLoadMore; 没有回调时什么也不做.
     */
    public void startLoading() {
        if (pullCallback == null) {
            return;
        }
        // Set before the callback, so a callback that calls finishLoading at once leaves the flag
        // cleared.
        loading = true;
        // setRefreshing shows the spinner without invoking the refresh listener, so onLoadMore is
        // called only once here.
        swipeRefreshLayout.setRefreshing(true);
        pullCallback.onLoadMore();
    }

    /**
     * 停止刷新圈和加载更多的进度条, 允许下一次加载.
     */
    public void finishLoading() {
        // Must follow every started load; otherwise loading stays set and the end of the list
        // never asks for more.
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        loadMoreProgress.setVisibility(GONE);
    }
}
