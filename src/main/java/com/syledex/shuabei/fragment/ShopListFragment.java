/*
 * Loads a paged shop list through ShopPresenter and shows it, together with a filter bar and an
 * "other shops" footer. The presenter reports back through the ShopController callbacks. The
 * list's pull callbacks drive paging: onLoadMore resets to page 0 and onRefresh asks for the next
 * page. The request type comes from the arguments. The page field is the shared state. Page 0
 * replaces the list, binds the filters and sets the footer, while later pages only append. Picking
 * a filter in ShopFilterUtil replaces that group's entry in filters and reloads from page 0.
 */
package com.syledex.shuabei.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.melvono.base.ui.BaseFragment;
import com.cn.melvono.utils.ToastUtils;
import com.cn.melvono.widget.pullrecyclerview.PullCallback;
import com.cn.melvono.widget.pullrecyclerview.PullToLoadView;
import com.syledex.shuabei.R;
import com.syledex.shuabei.activity.ShopOtherActivity;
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
import java.util.ListIterator;

public class ShopListFragment extends BaseFragment implements View.OnClickListener,
        PullCallback, ShopController, ShopFilterUtil.FilterListener {
    public static final String ARG_TYPE = "type";
    public static final String ARG_TITLE = "title";
    public static final int TYPE_SHOPS = 1;
    public static final int TYPE_NEARBY = 2;

    LinearLayout filterGroup;
    PullToLoadView shopListView;
    ViewStub emptyStub;
    LinearLayout bottomLayout;
    TextView otherShopText;
    CustomException emptyView;

    private ShopPresenter presenter;
    private ShopFilterUtil filterUtil;
    private ShopAdapter adapter;
    /**
     * This is null until the first filter is selected, so the presenter may get null. It holds at
     * most one entry per filter group.
     */
    private List<FilterBean> filters;
    /**
     * Holds only the most recent batch delivered, not everything shown in the list.
     */
    private List<ShopBean> shops;
    private OtherShopBean otherShop;

    private String title;
    private int type;
    private boolean noMore = false;
    /**
     * 0 is the first page, and every callback below uses page 0 to tell a fresh load from an
     * appended one.
     */
    private int page = 0;

    public List<ShopBean> getShops() {
        return shops;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.fragment_shops);
        // The presenter is created here, before initView, because initView registers this fragment
        // as its controller.
        presenter = new ShopPresenter();
    }

    @Override
    protected void initView(View rootView) {
        filterGroup = (LinearLayout) rootView.findViewById(R.id.ll_filter_group);
        shopListView = (PullToLoadView) rootView.findViewById(R.id.rlv_shops);
        emptyStub = (ViewStub) rootView.findViewById(R.id.empty);
        bottomLayout =(LinearLayout) rootView.findViewById(R.id.ll_bottom);
        otherShopText = (TextView) rootView.findViewById(R.id.tv_other);
        // The empty view must exist before any load starts, because the load callbacks call it
        // without a null check.
        initEmptyView();
        Bundle bundle = getArguments();
        if(bundle != null){
            // With no arguments, type stays 0 and title stays null, so neither request branch in
            // onRefresh or onLoadMore matches and no request is sent.
            type = bundle.getInt(ARG_TYPE, TYPE_SHOPS);
            title = bundle.getString(ARG_TITLE);
        }

        shopListView.setLayoutManager(new LinearLayoutManager(context));
        filterUtil = new ShopFilterUtil(context);
        adapter = new ShopAdapter(context,type);
        shopListView.setAdapter(adapter);
        shopListView.setLoadMoreEnabled(true);
        shopListView.setPullCallback(this);
        filterUtil.setFilterListener(this);
        presenter.setShopController(this);
        bottomLayout.setOnClickListener(this);
        // Every listener and the controller are wired before loading starts.
        shopListView.startLoading();
    }

    private void initEmptyView(){
        if(emptyView == null){
            emptyView = (CustomException) emptyStub.inflate().findViewById(R.id.rl_empty);
            emptyView.setOnClickReLoadListener(new CustomException.ReLoadDataListener() {
                @Override
                public void onReload() {
                    // Tapping the placeholder's reload restarts from page 0.
                    onLoadMore();
                }
            });
        }
    }

    /**
     * 筛选列表绑定
     */
    @Override
    public void onFiltersLoaded(List<FilterBean> data) {
        // Filters are bound only for a first-page result, so later pages do not rebind the bar.
        if(data!= null && data.size() > 0 && page == 0){
            filterGroup.setVisibility(View.VISIBLE);
            filterUtil.bindFilters(filterGroup, data);
        }
    }

    /**
     * 商家列表绑定数据
     */
    @Override
    public void onShopsLoaded(List<ShopBean> data) {
        shops = data;
        shopListView.finishLoading();
        emptyView.hideLoading();
        // Only an empty first page means no shops; an empty later page leaves the list shown.
        if((data == null || data.size() == 0) && page == 0){
            emptyView.setVisible(true);
            emptyView.showErrorInfo(0,"没有找到该条件下的商户哦");
        }
        if(page == 0){
            // Page 0 replaces the whole list and scrolls back to the top. Later pages are appended
            // by updateItems.
            adapter.replaceItems(shops);
            shopListView.getRecyclerView().scrollToPosition(0);
        }else{
            adapter.updateItems(data,true);
        }
    }

    /**
     * 其他商家
     */
    @Override
    public void onOtherShopLoaded(OtherShopBean data) {
        // Only a first-page result changes the footer, and null data hides it.
        if(page == 0){
            if(data != null){
                otherShop = data;
                bottomLayout.setVisibility(View.VISIBLE);
                otherShopText.setText(data.getCaption());
            }else{
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // canLoadMore returns this flag: false while loading is reported in progress, and true
        // once it is reported finished.
        if(isLoading){
            noMore = false;
        }else{
            noMore = true;
        }
    }

    @Override
    public void onError(ErrorMsg msg) {
        shopListView.finishLoading();
        emptyView.hideLoading();
        // With nothing listed yet, the error fills the screen and a tap on it reloads. Otherwise a
        // toast is shown and the current items stay.
        if(adapter.getItemCount() == 0){
            emptyView.setVisible(true);
            emptyView.showErrorInfo(0,msg.getMessage()+ "，点击重新加载");
        }else{
            ToastUtils.show(context,msg.getMessage());
        }
    }

    /**
     * 请求下一页
     */
    @Override
    public void onRefresh() {
        // For example, page 0 becomes 1 and the request asks for page 1 with the current filters.
        page++;
        if(type == TYPE_SHOPS){
            presenter.loadShops(title,page,filters);
        }else if(type == TYPE_NEARBY){
            presenter.loadNearbyShops(title,page,filters);
        }
    }

    /**
     * 从第一页重新请求
     */
    @Override
    public void onLoadMore() {
        page = 0;
        if(type == TYPE_SHOPS){
            presenter.loadShops(title,page,filters);
        }else if(type == TYPE_NEARBY){
            presenter.loadNearbyShops(title,page,filters);
        }
    }

    public void showLoading(){
        // The null check lets this be called before initView has inflated the placeholder.
        if(emptyView != null){
            emptyView.showLoading();
        }
    }

    @Override
    public boolean canLoadMore() {
        return noMore;
    }

    /**
     * 选中筛选项
     */
    @Override
    public void onFilterSelected(int pos, FilterBean filter) {
        // The filters are updated before the reload, so the page-0 request already carries the new
        // selection.
        updateFilter(filter);
        emptyView.showLoading();
        onLoadMore();
    }

    /**
     * 更新筛选条件
     */
    public void updateFilter(FilterBean filter){
        if(filters == null){
            filters = new ArrayList<>();
        }
        // The iterator's remove avoids a ConcurrentModificationException. Every entry whose group
        // matches is dropped, and filter.getGrp() must not be null.
        ListIterator<FilterBean> it = filters.listIterator();
        while (it.hasNext()){
            FilterBean item = it.next();
            if(filter.getGrp().equals(item.getGrp())){
                it.remove();
            }
        }
        // The filter is added only if its first item has a non-empty value. For example, with
        // [area A, sort B], choosing an area filter whose first value is empty removes A and adds
        // nothing, which clears that group.
        if(filter.getItems() != null && filter.getItems().size()>0
                && !TextUtils.isEmpty(filter.getItems().get(0).getValue())){
            filters.add(filter);
        }
    }

    public static ShopListFragment newInstance(int type,String title){
        ShopListFragment fragment = new ShopListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE,type);
        bundle.putString(ARG_TITLE,title);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onClick(View v) {
        // Taps are ignored until a first-page other-shop result has been stored.
        if(otherShop != null){
            ShopOtherActivity.start(context,title,otherShop.getSubparams());
        }
    }
}
