/*
 * Callbacks a pull list invokes to refresh, load more, and ask whether loading more is allowed.
 */
package com.cn.melvono.widget.pullrecyclerview;

/**
 * 上下拉刷新的回调监听器
 */
public interface PullCallback {
    void onLoadMore();

    void onRefresh();

    boolean canLoadMore();
}
