/*
 * Shows a paged, filterable list of activities in a pull-to-load list, titled from an optional
 * query string carried by the launching intent. onCreate wires the list, filter helper and
 * presenter to this activity, then starts loading; the presenter answers through onFiltersLoaded,
 * onActivesLoaded, onLoadingChanged and onError. pageNo, subParams and filterBeans form the shared
 * request state: page 0 replaces the list and may build filters, while later pages append. Picking
 * a filter or reloading from the empty view restarts at page 0.
 */
package com.syledex.shuabei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.melvono.utils.ToastUtils;
import com.cn.melvono.widget.pullrecyclerview.PullCallback;
import com.cn.melvono.widget.pullrecyclerview.PullToLoadView;
import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.ActiveAdapter;
import com.syledex.shuabei.common.TemporaryValue;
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

/**
 * 活动列表
 * Tips：分有无筛选条件两种请求参数
 */
public class ActiveListActivity extends ToolBarActivity implements View.OnClickListener, PullCallback, ActiveController, ShopFilterUtil.FilterListener {

    /**
     * Carries the query string; it also supplies the title, so it is expected to hold a title=
     * value ending at the first '&'.
     */
    public static final String EXTRA_SUBPARAMS = "subparams";

    @Bind(R.id.ll_mes)
    LinearLayout llMes;

    @Bind(R.id.ll_filter_group)
    LinearLayout llFilterGroup;

    @Bind(R.id.rlv_actives)
    PullToLoadView rlvActives;

    @Bind(R.id.empty)
    ViewStub vsEmpty;
    CustomException emptyView;

    private ActivePresenter presenter;
    private ShopFilterUtil filterUtil;
    private ActiveAdapter adapter;

    // 筛选条件 list
    private List<FilterBean> filterBeans;
    /**
     * Returned by canLoadMore; onLoadingChanged sets it true when loading is reported off and
     * false when on, and onLoadMore clears it.
     */
    private boolean noMore = false;
    /**
     * Zero-based page index: 0 means results replace the list, anything higher means they are
     * appended.
     */
    private int pageNo = 0;

    // 列表加载的参数条件
    private String subParams = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        ButterKnife.bind(this);

        rlvActives.setLayoutManager(new LinearLayoutManager(this));
        // Created before loading starts because the presenter callbacks all use emptyView.
        initEmptyView();

        filterUtil = new ShopFilterUtil(this);

        // An absent or empty extra leaves subParams empty, which gives the default title and a
        // request with no fixed conditions.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_SUBPARAMS)))
            subParams = getIntent().getStringExtra(EXTRA_SUBPARAMS);

        setTitle(parseTitle(subParams));

        presenter = new ActivePresenter();
        adapter = new ActiveAdapter(this);
        rlvActives.setAdapter(adapter);
        rlvActives.setLoadMoreEnabled(true);
        filterUtil.setFilterListener(this);

        rlvActives.setPullCallback(this);
        presenter.setActiveController(this);
        llMes.setOnClickListener(this);
        // 加载网络请求
        rlvActives.startLoading();
    }


    /**
     * A ViewStub can be inflated only once, hence the null guard; the reload action restarts from
     * page 0 through onLoadMore.
     */
    private void initEmptyView() {
        if (emptyView == null) {
            emptyView = (CustomException) vsEmpty.inflate().findViewById(R.id.rl_empty);
            emptyView.setOnClickReLoadListener(new CustomException.ReLoadDataListener() {
                @Override
                public void onReload() {
                    onLoadMore();
                }
            });
        }
    }

    private String parseTitle(String params) {
        // Takes the text from six characters after 'title' (skipping 'title=') up to the first
        // '&': for 'title=Food&x=1' that is indexes 6 to 10, giving 'Food'.
        return !TextUtils.isEmpty(params) ? params.substring(params.indexOf("title") + 6, params.indexOf("&")) : "活动大全";
    }


    /**
     * 不传固定 condition 参数 启动这个Activity（用于显示所有活动列表）
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ActiveListActivity.class));
    }

    public static void startWithFlags(int flags, Context context) {
        Intent intent = new Intent(context, ActiveListActivity.class);
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    public static void startWithParams(String params, Context context) {
        Intent intent = new Intent(context, ActiveListActivity.class);
        intent.putExtra(EXTRA_SUBPARAMS, params);
        context.startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume so a change to the shared flag made on another screen shows up
        // on return.
        if (TemporaryValue.showHint) {
            llMes.setVisibility(View.VISIBLE);
        } else {
            llMes.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Moves to the next page and requests it with the same conditions; because pageNo is now
        // above 0, the reply is appended.
        pageNo++;
        presenter.loadFilteredActivesByKeyword(pageNo, subParams, filterBeans);
    }

    @Override
    public void onLoadMore() {
        // Restarts at the first page, so the next onActivesLoaded replaces the list and
        // onFiltersLoaded may rebuild the filters.
        noMore = false;
        pageNo = 0;
        presenter.loadFilteredActivesByKeyword(pageNo, subParams, filterBeans);
    }

    @Override
    public boolean canLoadMore() {
        return noMore;
    }


    @Override
    public void onFiltersLoaded(List<FilterBean> beans) {
        // Filters are built only while on page 0, so replies for later pages leave the current
        // selections alone.
        if (beans != null && beans.size() > 0 && pageNo == 0) {
            llFilterGroup.setVisibility(View.VISIBLE);
            filterUtil.bindFilters(llFilterGroup, beans);
            // Each group starts with only its first item selected; a group with items [A, B, C] is
            // sent as [A] until onFilterSelected replaces it.
            filterBeans = new ArrayList<>();
            for (int i = 0; i < beans.size(); i++) {
                FilterBean filter = new FilterBean();
                filter.setGrp(beans.get(i).getGrp());
                List itemBeans = new ArrayList<>();
                itemBeans.add(beans.get(i).getItems().get(0));
                filter.setItems(itemBeans);
                filterBeans.add(filter);
            }
        }
    }

    @Override
    public void onActivesLoaded(List<ActiveBean> beans) {
        rlvActives.finishLoading();
        emptyView.hideLoading();
        // The empty message is shown for an empty first page only, but beans is still passed to
        // the adapter below.
        if ((beans == null || beans.size() == 0) && pageNo == 0) {
            emptyView.setVisible(true);
            emptyView.showErrorInfo(0, "没有找到该条件下的活动哦");
        }

        if (pageNo == 0) {
            adapter.replaceItems(beans);
            rlvActives.getRecyclerView().scrollToPosition(0);
        } else
            adapter.updateItems(beans, true);

    }

    @Override
    public void onLoadingChanged(boolean show) {
        if (show) {
            noMore = false;
        } else {
            noMore = true;
        }
    }


    @Override
    public void onError(ErrorMsg msg) {
        rlvActives.finishLoading();
        emptyView.hideLoading();
        // With nothing listed, the error goes into the empty view with a tap-to-reload hint;
        // otherwise the loaded items stay and a toast shows the message.
        if (adapter.getItemCount() == 0) {
            emptyView.setVisible(true);
            emptyView.showErrorInfo(0, msg.getMessage() + ",点击重新加载");
        } else
            ToastUtils.show(this, msg.getMessage());
    }


    @Override
    public void onFilterSelected(int index, FilterBean beans) {
        // Ignores a selection made before filters exist or for a group index past the end of the
        // list.
        if (filterBeans == null || filterBeans.size() <= index)
            return;

        filterBeans.set(index, beans);
        emptyView.showLoading();
        onLoadMore();
    }

    @Override
    public void onClick(View v) {
        // The llMes banner leads to login when no user token is held, otherwise to the user's
        // cards.
        if (TextUtils.isEmpty(VerCst.userToken))
            LoginActivity.start(this);
        else
            MyCardsActivity.start(this);
    }
}
