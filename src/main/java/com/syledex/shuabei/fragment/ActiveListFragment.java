/*
 * Shows a paged list of ActiveBean items for the title passed in the fragment arguments, using a
 * pull-to-load list driven by ActivePresenter. initView wires the adapter, the pull callback and
 * the presenter's controller back to this fragment, then starts loading. The presenter answers
 * through onActivesLoaded, onLoadingChanged and onError. The page field is shared between the pull
 * callbacks and the result handler: page 0 replaces the adapter contents and any other page
 * appends. When a load fails and the list is empty, the inflated empty view shows the message and
 * offers a retry from page 0.
 */
package com.syledex.shuabei.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.cn.melvono.base.ui.BaseFragment;
import com.cn.melvono.utils.ToastUtils;
import com.cn.melvono.widget.pullrecyclerview.PullCallback;
import com.cn.melvono.widget.pullrecyclerview.PullToLoadView;
import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.ActiveAdapter;
import com.syledex.shuabei.controller.ActiveController;
import com.syledex.shuabei.model.ActiveBean;
import com.syledex.shuabei.model.FilterBean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.presenter.ActivePresenter;
import com.syledex.shuabei.widget.CustomException;

import java.util.List;

public class ActiveListFragment extends BaseFragment implements PullCallback, ActiveController {

    /**
     * Bundle key under which newInstance stores the title and initView reads it back.
     */
    public static final String titleKey = "title";
    LinearLayout filterGroup;
    PullToLoadView pullToLoadView;
    ViewStub emptyStub;
    CustomException emptyView;

    private ActivePresenter presenter;

    /**
     * Value returned by canLoadMore. onLoadingChanged sets it from the presenter's loading state,
     * and onLoadMore clears it.
     */
    private boolean noMoreData = false;
    private String title;
    private ActiveAdapter adapter;
    /**
     * Page number sent with each request. onLoadMore resets it to 0 and onRefresh increments it,
     * and onActivesLoaded reads it to choose between replacing and appending.
     */
    private int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.fragment_shops);
        presenter = new ActivePresenter();
    }

    @Override
    protected void initView(View view) {
        filterGroup = (LinearLayout) view.findViewById(R.id.ll_filter_group);
        pullToLoadView = (PullToLoadView) view.findViewById(R.id.rlv_shops);
        emptyStub = (ViewStub) view.findViewById(R.id.empty);
        pullToLoadView.setLayoutManager(new LinearLayoutManager(context));
        initEmptyView();
        pullToLoadView.setLoadMoreEnabled(true);
        filterGroup.setVisibility(View.GONE);
        // With no arguments, title stays null and is sent as null to loadActives.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString(titleKey);
        }
        adapter = new ActiveAdapter(context);
        pullToLoadView.setAdapter(adapter);
        // Both callbacks are wired before startLoading, so any load it starts can report back here.
        pullToLoadView.setPullCallback(this);
        presenter.setActiveController(this);
        pullToLoadView.startLoading();
    }

    private void initEmptyView() {
        // The stub is inflated at most once, because a ViewStub that has already been inflated
        // throws if inflate is called again.
        if (emptyView == null) {
            View view = emptyStub.inflate();
            emptyView = (CustomException) view.findViewById(R.id.rl_empty);
            emptyView.setOnClickReLoadListener(new CustomException.ReLoadDataListener() {
                @Override
                public void onReload() {
                    // A retry restarts from page 0, not from the page that failed.
                    onLoadMore();
                }
            });
        }
    }

    public static ActiveListFragment newInstance(String title) {
        ActiveListFragment fragment = new ActiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(titleKey, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onFiltersLoaded(List<FilterBean> filters) {

    }

    @Override
    public void onActivesLoaded(List<ActiveBean> actives) {
        pullToLoadView.finishLoading();
        emptyView.hideLoading();
        // Example: after onLoadMore, page is 0, so the result replaces the list; after one
        // onRefresh, page is 1, so the result is appended.
        if (page == 0) {
            adapter.replaceItems(actives);
        } else {
            adapter.updateItems(actives, true);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // noMoreData ends up as the inverse of isLoading: false while the presenter reports
        // loading and true once it reports loading has stopped.
        if (isLoading) {
            noMoreData = false;
        } else {
            noMoreData = true;
        }
    }

    @Override
    public void onError(ErrorMsg errorMsg) {
        pullToLoadView.finishLoading();
        emptyView.hideLoading();
        // The full-screen error with the reload hint appears only when nothing is listed;
        // otherwise a toast leaves the existing items visible.
        if (adapter.getItemCount() == 0) {
            emptyView.setVisible(true);
            emptyView.showErrorInfo(0, errorMsg.getMessage()+",点击重新加载");
        } else {
            ToastUtils.show(context, errorMsg.getMessage());
        }
    }

    @Override
    public void onRefresh() {
        // The page is advanced before the request, so the presenter receives the new number.
        page++;
        presenter.loadActives(title, page);
    }

    @Override
    public void onLoadMore() {
        noMoreData = false;
        page = 0;
        presenter.loadActives(title, page);
    }

    @Override
    public boolean canLoadMore() {
        return noMoreData;
    }
}
