/*
 * Shows activities narrowed by user-chosen filter groups, loaded page by page through
 * ActivePresenter into a pull-to-load list. The presenter reports the available filters to
 * onFiltersLoaded, which binds them into filterGroup through ShopFilterUtil and builds the current
 * selection list. Each pick in the filter bar arrives in onFilterSelected, replaces one entry of
 * that list and reloads from page 0. Results come back in onActivesLoaded, where page 0 replaces
 * the list and later pages append. Tapping the message bar opens the card screen when a user token
 * exists, and the login screen otherwise.
 */
package com.syledex.shuabei.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.cn.melvono.base.ui.BaseFragment;
import com.cn.melvono.utils.ToastUtils;
import com.cn.melvono.widget.pullrecyclerview.PullCallback;
import com.cn.melvono.widget.pullrecyclerview.PullToLoadView;
import com.syledex.shuabei.R;
import com.syledex.shuabei.activity.LoginActivity;
import com.syledex.shuabei.activity.MyCardsActivity;
import com.syledex.shuabei.adapter.ActiveAdapter;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.controller.ActiveController;
import com.syledex.shuabei.model.ActiveBean;
import com.syledex.shuabei.model.FilterBean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.presenter.ActivePresenter;
import com.syledex.shuabei.utils.ShopFilterUtil;
import com.syledex.shuabei.widget.CustomException;

import java.util.ArrayList;
import java.util.List;

public class ActivesFragment extends BaseFragment implements View.OnClickListener, PullCallback, ActiveController, ShopFilterUtil.FilterListener {

    LinearLayout messageLayout;
    LinearLayout filterGroup;
    PullToLoadView pullToLoadView;
    ViewStub emptyStub;
    CustomException emptyView;

    /**
     * Value returned by canLoadMore. onLoadingChanged sets it to the inverse of the presenter's
     * loading state, and onLoadMore clears it.
     */
    private boolean noMoreData = false;
    private ShopFilterUtil filterUtil;
    private ActivePresenter presenter;
    private ActiveAdapter adapter;
    /**
     * The current selection, holding one FilterBean per filter group. It stays null until
     * onFiltersLoaded receives a non-empty list on page 0, and it is passed as is to
     * loadFilteredActives.
     */
    private List<FilterBean> filters;
    /**
     * Page number shared by the pull callbacks and onActivesLoaded. A value of 0 means the next
     * result replaces the list.
     */
    private int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.fragment_active);
    }

    @Override
    protected void initView(View view) {
        messageLayout = (LinearLayout) view.findViewById(R.id.ll_mes);
        filterGroup = (LinearLayout) view.findViewById(R.id.ll_filter_group);
        pullToLoadView = (PullToLoadView) view.findViewById(R.id.rlv_actives);
        emptyStub = (ViewStub) view.findViewById(R.id.empty);
        pullToLoadView.setLayoutManager(new LinearLayoutManager(context));
        // Inflated before startLoading because the load and error callbacks use emptyView without a
        // null check.
        initEmptyView();
        pullToLoadView.setLoadMoreEnabled(true);

        filterUtil = new ShopFilterUtil(context);

        presenter = new ActivePresenter();
        adapter = new ActiveAdapter(context);
        pullToLoadView.setAdapter(adapter);
        filterUtil.setFilterListener(this);
        pullToLoadView.setPullCallback(this);
        presenter.setActiveController(this);
        messageLayout.setOnClickListener(this);
        pullToLoadView.startLoading();
    }

    private void initEmptyView(){
        if(emptyView == null){
            View view = emptyStub.inflate();
            emptyView = (CustomException) view.findViewById(R.id.rl_empty);
            emptyView.setOnClickReLoadListener(new CustomException.ReLoadDataListener() {
                @Override
                public void onReload() {
                    onLoadMore();
                }
            });
        }
    }

    @Override
    public void onFilterSelected(int index, FilterBean newFilterBean) {
        // If the selection has not been built yet, or the index is past its end, the pick is
        // ignored and nothing reloads.
        if (filters == null || filters.size() <= index) return;
        // Example: with three groups, a pick in group 1 replaces only filters[1], and groups 0 and
        // 2 keep their current choices.
        filters.set(index, newFilterBean);
        emptyView.showLoading();
        // onLoadMore resets page to 0, so every new filter pick reloads from the first page.
        onLoadMore();
    }

    @Override
    public void onRefresh() {
        page++;
        // Each next-page request carries the current filter selection along with the advanced page
        // number.
        presenter.loadFilteredActives(page, filters);
    }

    @Override
    public void onLoadMore() {
        noMoreData = false;
        page = 0;
        presenter.loadFilteredActives(page, filters);
    }

    @Override
    public boolean canLoadMore() {
        return noMoreData;
    }

    @Override
    public void onFiltersLoaded(List<FilterBean> filterBeans) {
        // Filters are bound only while page is 0, so a filter list that arrives with a later page
        // does not reset the user's selection.
        if (filterBeans != null && filterBeans.size() > 0 && page == 0) {
            filterUtil.bindFilters(filterGroup, filterBeans);
            // Start with the first item of every filter group selected
            filters = new ArrayList<>();
            for (int i = 0; i < filterBeans.size(); i++) {
                FilterBean filterBean = new FilterBean();
                filterBean.setGrp(filterBeans.get(i).getGrp());
                List items = new ArrayList<>();
                // Each group needs at least one item, because get(0) throws on an empty item list.
                items.add(filterBeans.get(i).getItems().get(0));
                filterBean.setItems(items);
                filters.add(filterBean);
            }
        }
    }

    @Override
    public void onActivesLoaded(List<ActiveBean> actives) {
        pullToLoadView.finishLoading();
        emptyView.hideLoading();
        // The no-match message appears for an empty first page, and that result still replaces or
        // is appended to the list.
        if((actives == null || actives.size() == 0) && page == 0){
            emptyView.setVisible(true);
            emptyView.showErrorInfo(0,  "没有找到该条件下的活动哦");
        }
        if (page == 0) {
            adapter.replaceItems(actives);
            // The list scrolls back to the top only when the first page is loaded.
            pullToLoadView.getRecyclerView().scrollToPosition(0);
        } else {
            adapter.updateItems(actives, true);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // noMoreData becomes the inverse of isLoading, and canLoadMore hands that value back to
        // the pull list.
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
        // The full-screen error with the reload hint appears only when the list is empty;
        // otherwise a toast keeps the current results on screen.
        if (adapter.getItemCount() == 0) {
            emptyView.setVisible(true);
            emptyView.showErrorInfo(0, errorMsg.getMessage()+",点击重新加载");
        } else {
            ToastUtils.show(context, errorMsg.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        // A null or empty token counts as logged out.
        if(TextUtils.isEmpty(VerCst.userToken)){
            LoginActivity.start(context);
        }else {
            MyCardsActivity.start(context);
        }
    }
}
