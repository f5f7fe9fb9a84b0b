/*
 * Shows a paged list of shops for one scene, together with filter groups, an empty/error view, an
 * optional bottom bar leading to other shops, and a guidance overlay shown on first use. The pull
 * view drives loading through PullCallback: onLoadMore resets to page 0 and onRefresh moves to the
 * next page, and both pass the scene and the current filter choices to ShopPresenter. The
 * presenter reports back through the ShopController callbacks. The shared page field decides
 * whether a callback rebuilds the content (page 0) or appends to it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.melvono.utils.DisplayUtils;
import com.cn.melvono.utils.SPUtils;
import com.cn.melvono.utils.ToastUtils;
import com.cn.melvono.widget.pullrecyclerview.PullCallback;
import com.cn.melvono.widget.pullrecyclerview.PullToLoadView;
import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.ShopAdapter;
import com.syledex.shuabei.controller.ShopController;
import com.syledex.shuabei.model.FilterBean;
import com.syledex.shuabei.model.OtherShopBean;
import com.syledex.shuabei.model.ShopBean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.presenter.ShopPresenter;
import com.syledex.shuabei.utils.ShopFilterUtil;
import com.syledex.shuabei.widget.CustomException;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家列表
 */
public class ShopListActivity extends ToolBarActivity implements View.OnClickListener, PullCallback, ShopController, ShopFilterUtil.FilterListener {

    public static final String EXTRA_TITLE = "title";
    /**
     * The scene is sent with every loadShops call and to ShopOtherActivity; it stays "" when the
     * extra is absent or empty.
     */
    public static final String EXTRA_SCENE = "scene";

    @Bind(R.id.ll_filter_group)
    LinearLayout filterGroup;
    @Bind(R.id.rlv_shops)
    PullToLoadView shopsView;
    @Bind(R.id.empty)
    ViewStub emptyStub;
    @Bind(R.id.ll_bottom)
    LinearLayout bottomLayout;
    @Bind(R.id.tv_other)
    TextView otherView;
    @Bind(R.id.rl_guidance)
    RelativeLayout guidanceLayout;
    @Bind(R.id.top)
    View topView;

    /**
     * Created once by initErrorView in onCreate; the later callbacks use it without a null check.
     */
    CustomException errorView;

    private ShopPresenter presenter;
    private ShopFilterUtil filterUtil;
    private ShopAdapter adapter;
    private OtherShopBean otherShop;

    /**
     * Holds one FilterBean per group with only the chosen item. It is null until page-0 filters
     * arrive, and loadShops receives null before then.
     */
    private List<FilterBean> filters;

    private String scene = "";

    /**
     * canLoadMore returns this value unchanged, and onLoadingChanged stores the negation of its
     * argument here, so the field is true when the presenter reports noMore as false.
     */
    private boolean noMore = false;
    private int page = 0;
    //是否有过滤器，判断是否需要调整引导页面的margin
    private boolean hasFilters = false;
    //是否第一次进来，用来判断是否展示功能引导页
    private boolean firstRun = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shops);
        ButterKnife.bind(this);
        shopsView.setLayoutManager(new LinearLayoutManager(this));
        initErrorView();
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TITLE))) {
            setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_SCENE))) {
            scene = getIntent().getStringExtra(EXTRA_SCENE);
        }
        // A missing preference defaults to "0", which means the guidance was never dismissed; the
        // guidance click writes "1".
        if ("0".equals(SPUtils.get(this, "shop_first", "0"))) {
            firstRun = true;
        }else {
            firstRun = false;
        }
        filterUtil = new ShopFilterUtil(this);
        presenter = new ShopPresenter();
        adapter = new ShopAdapter(this);
        shopsView.setAdapter(adapter);
        shopsView.setLoadMoreEnabled(true);
        shopsView.setPullCallback(this);
        filterUtil.setFilterListener(this);
        presenter.setShopController(this);
        guidanceLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        shopsView.startLoading();

    }

    private void initErrorView() {
        // The null check keeps the stub from being inflated twice, since a ViewStub can be
        // inflated only once. A reload tap restarts the list from page 0 through onLoadMore.
        if (errorView == null) {
            View inflatedView = emptyStub.inflate();
            errorView = (CustomException) inflatedView.findViewById(R.id.rl_empty);
            errorView.setOnClickReLoadListener(new CustomException.ReLoadDataListener() {
                @Override
                public void onReload() {
                    onLoadMore();
                }
            });
        }
    }

    public static void start(Context context, String title, String scene) {
        Intent intent = new Intent(context, ShopListActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SCENE, scene);
        context.startActivity(intent);
    }


    @Override
    public void onFiltersLoaded(List<FilterBean> list) {
        // Filters are set up only for a non-empty list on page 0. Each group starts with its first
        // item selected: groups [area: all, north] and [sort: default, distance] give [area:
        // [all]] and [sort: [default]].
        if (list != null && list.size() > 0 && page == 0) {
            hasFilters = true;
            filterUtil.bindFilters(filterGroup, list);
            //初始化filter
            filters = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                FilterBean filterBean = new FilterBean();
                filterBean.setGrp(list.get(i).getGrp());
                List items = new ArrayList<>();
                items.add(list.get(i).getItems().get(0));
                filterBean.setItems(items);
                filters.add(filterBean);
            }
        }
    }

    @Override
    public void onShopsLoaded(List<ShopBean> shops) {
        shopsView.finishLoading();
        errorView.hideLoading();
        // firstRun is cleared after the first result, so the overlay is made visible only once per
        // launch and stays until it is tapped.
        if (firstRun) {
            guidanceLayout.setVisibility(View.VISIBLE);

            if (hasFilters) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.height = DisplayUtils.dipToPx(this, 40);
                topView.setLayoutParams(layoutParams);
            }

            firstRun = false;
        }
        // An empty first page shows the message, but the adapter below still receives the empty
        // or null list.
        if ((shops == null || shops.size() == 0) && page == 0) {
            errorView.setVisible(true);
            errorView.showErrorInfo(0, "没有找到该条件下的商户哦");
        }
        // Page 0 replaces the rows and scrolls to the top; later pages append through updateItems.
        if (page == 0) {
            adapter.replaceItems(shops);
            shopsView.getRecyclerView().scrollToPosition(0);
        } else {
            adapter.updateItems(shops, true);
        }

    }

    @Override
    public void onOtherShopLoaded(OtherShopBean otherShopBean) {
        // Only page-0 results change the bottom bar. A null bean hides the bar but leaves the
        // earlier otherShop in place.
        if (page == 0) {
            if (otherShopBean != null) {
                otherShop = otherShopBean;
                bottomLayout.setVisibility(View.VISIBLE);
                otherView.setText(otherShopBean.getCaption());
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean noMore) {
        if (noMore) {
            this.noMore = false;
        } else {
            this.noMore = true;
        }
    }

    @Override
    public void onError(ErrorMsg error) {
        shopsView.finishLoading();
        errorView.hideLoading();
        // With no rows, the error view shows the message with a reload hint, and a tap reloads
        // from page 0; otherwise the rows stay and only a toast appears.
        if (adapter.getItemCount() == 0) {
            errorView.setVisible(true);
            errorView.showErrorInfo(0, error.getMessage() + "，点击重新加载");
        } else {
            ToastUtils.show(this, error.getMessage());
        }
    }

    @Override
    public void onFilterSelected(int pos, FilterBean filterBean) {
        // A missing filter list or an out-of-range pos is ignored: with 2 groups, pos 2 returns
        // here.
        if (filters == null || filters.size() <= pos) {
            return;
        }
        filters.set(pos, filterBean);
        // The chosen group is replaced, the loading state is shown, and the list reloads from page
        // 0 with the new choices.
        errorView.showLoading();
        onLoadMore();
    }

    @Override
    public void onRefresh() {
        // The page is incremented before the request, so from page 0 this asks for page 1 and
        // onShopsLoaded appends the results.
        page++;
        presenter.loadShops(scene, page, filters);
    }

    @Override
    public void onLoadMore() {
        // Resetting the flag makes canLoadMore report false until onLoadingChanged runs again.
        noMore = false;
        page = 0;
        presenter.loadShops(scene, page, filters);
    }

    @Override
    public boolean canLoadMore() {
        return noMore;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_guidance) {
            guidanceLayout.setVisibility(View.GONE);
            // Saving "1" makes later launches skip the overlay.
            SPUtils.put(this, "shop_first", "1");
        } else if (v.getId() == R.id.ll_bottom) {
            if (otherShop != null) {
                // The other-shops screen opens only after onOtherShopLoaded has stored a bean.
                ShopOtherActivity.start(this, scene, otherShop.getSubparams());
            }
        }
    }
}
