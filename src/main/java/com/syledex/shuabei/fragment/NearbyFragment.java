/*
 * Shows shops near the chosen address, one tab per catalog, with a location label and buttons for
 * search, map and changing the address. initView starts the catalog request behind a loading view.
 * onCatalogLoaded builds a ShopTabPageAdapter on the ViewPager and links the TabLayout to it,
 * while onError turns the same view into a tap-to-retry error. The selected tab is tracked from
 * page changes, so the map button can turn that tab's shops into MapAddress entries for
 * MapActivity. The fragment listens on the Otto bus from onCreate to onDestroy for location
 * updates, and onResume re-syncs the label with VerCst.address.
 */
package com.syledex.shuabei.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.melvono.base.ui.BaseFragment;
import com.cn.melvono.utils.ToastUtils;
import com.syledex.shuabei.R;
import com.syledex.shuabei.activity.AmendAddressActivity;
import com.syledex.shuabei.activity.MapActivity;
import com.syledex.shuabei.activity.SearchActivity;
import com.syledex.shuabei.adapter.ShopTabPageAdapter;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.controller.CataController;
import com.syledex.shuabei.model.CataItemBean;
import com.syledex.shuabei.model.DisctsItemBean;
import com.syledex.shuabei.model.MapAddress;
import com.syledex.shuabei.model.ShopBean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.otto.BusProvider;
import com.syledex.shuabei.otto.LocationEvent;
import com.syledex.shuabei.presenter.ShopPresenter;
import com.syledex.shuabei.widget.CustomException;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class NearbyFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, CataController {

    TextView tvLocation;
    ImageView ivMap;
    ImageView ivSearch;
    TabLayout tabs;
    ViewPager viewPager;
    CustomException emptyView;

    ShopPresenter presenter;

    private ShopTabPageAdapter adapter;
    /**
     * Reused across map taps: entries are replaced in place, appended, or trimmed to match the
     * current tab's shop count.
     */
    private List<MapAddress> addresses;
    /**
     * Index of the selected page, kept by onPageSelected; it starts at the first tab.
     */
    private int currentTab = 0;

    @Override
    public void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);

        setLayoutId(R.layout.fragment_nearby);

        // Paired with the unregister in onDestroy; from here on onLocationEvent receives
        // LocationEvent posts.
        BusProvider.getBus().register(this);
    }

    @Override
    protected void initView(View view) {
        tvLocation = (TextView) view.findViewById(R.id.tv_location);
        ivMap = (ImageView) view.findViewById(R.id.iv_map);
        ivSearch = (ImageView) view.findViewById(R.id.iv_search);
        tabs = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        emptyView = (CustomException) view.findViewById(R.id.rl_empty);

        tvLocation.setOnClickListener(this);
        ivMap.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);

        // Retrying repeats the same catalog request; the presenter field is read when the tap
        // happens, after it has been set below.
        emptyView.setOnClickReLoadListener(new CustomException.ReLoadDataListener() {

            @Override
            public void onReload() {
                presenter.loadNearbyCatalogs();
            }
        });

        presenter = new ShopPresenter();
        presenter.setCataController(this);
        // The loading state stays until onCatalogLoaded or onError hides it.
        emptyView.showLoading();
        presenter.loadNearbyCatalogs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        BusProvider.getBus().unregister(this);
    }

    // 将当前标签页的店铺转换为地图上的地址
    private void fillMapAddresses(int tab) {
        if (addresses == null) {
            addresses = new ArrayList<>();
        }

        // Called only after onClick has checked that this list is non-null.
        List<ShopBean> shopItems = adapter.getShops(tab);

        for (int i = 0; i < shopItems.size(); i++) {
            // Positions that already hold an entry from an earlier tap are overwritten; the else
            // branch builds the same kind of entry and appends it.
            if (addresses.size() > i) {
                // A fresh entry, so that nothing of the earlier tab's shop stays on it.
                MapAddress address = new MapAddress();
                addresses.set(i, address);
                address.setName(shopItems.get(i).getBaseinfo().getSname());

                List<DisctsItemBean> disctsItems = shopItems.get(i).getDiscts();
                // Each discount contributes its own logo, or its bank logo when the logo is empty.
                // A null discount list leaves the entry without logos.
                if (disctsItems != null) {
                    List<String> logoUrls = new ArrayList<>();
                    for (int j = 0; j < disctsItems.size(); j++) {
                        if (!TextUtils.isEmpty(disctsItems.get(j).getLogo())) {
                            logoUrls.add(disctsItems.get(j).getLogo());
                        } else {
                            logoUrls.add(disctsItems.get(j).getBanklogo());
                        }
                        address.setLogoUrl(logoUrls);
                    }
                }

                // Coordinates arrive as strings; if one fails to parse, for example because it is
                // empty or null, the error is logged and that coordinate keeps MapAddress's
                // starting value. When lat parses but lnt does not, only lat is set.
                try {
                    address.setLat(Double.valueOf(shopItems.get(i).getBaseinfo().getLat()));
                    address.setLnt(Double.valueOf(shopItems.get(i).getBaseinfo().getLnt()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                MapAddress address = new MapAddress();
                address.setName(shopItems.get(i).getBaseinfo().getSname());

                List<DisctsItemBean> disctsItems = shopItems.get(i).getDiscts();
                if (disctsItems != null) {
                    List<String> logoUrls = new ArrayList<>();
                    for (int j = 0; j < disctsItems.size(); j++) {
                        if (!TextUtils.isEmpty(disctsItems.get(j).getLogo())) {
                            logoUrls.add(disctsItems.get(j).getLogo());
                        } else {
                            logoUrls.add(disctsItems.get(j).getBanklogo());
                        }
                        address.setLogoUrl(logoUrls);
                    }
                }

                try {
                    address.setLat(Double.valueOf(shopItems.get(i).getBaseinfo().getLat()));
                    address.setLnt(Double.valueOf(shopItems.get(i).getBaseinfo().getLnt()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                addresses.add(address);
            }
        }
        // 去掉上一个标签页多出的店铺
        addresses.subList(shopItems.size(), addresses.size()).clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (VerCst.address != null && !TextUtils.isEmpty(VerCst.address.getName())) {

            // A label that no longer matches the stored address name means the address changed
            // since the label was set, so the tab pages are asked to refresh before the label is
            // updated.
            if (!tvLocation.getText().equals(VerCst.address.getName())) {
                if (adapter != null) {
                    adapter.refreshFragments();
                }
            }

            tvLocation.setText(VerCst.address.getName());
        }
    }

    @Subscribe
    public void onLocationEvent(LocationEvent event) {
        if (event.getAddress() != null) {
            // Only the label changes, and only when the application allows address updates;
            // VerCst.address and the shop lists are untouched here.
            if(HtApplication.getInstance().canUpdateAddress) {
                tvLocation.setText(event.getAddress().getName());
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCatalogLoaded(List<CataItemBean> items) {
        emptyView.hideLoading();

        // Each successful load replaces the adapter, so the tabs and pages are rebuilt from the
        // new catalog list.
        adapter = new ShopTabPageAdapter(getChildFragmentManager(), items, ShopListFragment.TYPE_NEARBY);
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    public void onError(ErrorMsg msg) {
        emptyView.hideLoading();
        emptyView.setVisible(true);
        // The error text gets a suffix asking for a tap to reload; the tap triggers the reload
        // listener set in initView.
        emptyView.showErrorInfo(0, msg.getMessage() + "，点击图标重新加载");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                SearchActivity.start(context);
                break;
            case R.id.iv_map:
                // The map needs loaded shops for the selected tab; otherwise a toast says the data
                // is still loading.
                if (adapter != null && adapter.getShops(currentTab) != null) {
                    fillMapAddresses(currentTab);

                    // Passes the shared addresses list filled just above.
                    MapActivity.start(context, addresses);
                } else {
                    ToastUtils.show(context, "数据还在加载中...");
                }

                break;
            case R.id.tv_location:
                AmendAddressActivity.start(context);
                break;
        }
    }
}
