/*
 * Shows one tab per catalog entry, each tab a shop list page. onCreate takes an optional title and
 * a catalog id from the intent, registers itself as the presenter's CataController and asks for
 * that catalog's entries. onCatalogLoaded turns the entries into pager pages and links the tabs to
 * the pager. onError only shows a toast, leaving the screen without tabs.
 */
package com.syledex.shuabei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.melvono.utils.ToastUtils;
import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.ShopTabPageAdapter;
import com.syledex.shuabei.controller.CataController;
import com.syledex.shuabei.fragment.ShopListFragment;
import com.syledex.shuabei.model.CataItemBean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.presenter.ShopPresenter;

import java.util.List;

/**
 * 显示超级版的商户
 */
public class SuperShopListActivity extends ToolBarActivity implements CataController {

    @Bind(R.id.tabs) TabLayout tabs;
    @Bind(R.id.viewPager) ViewPager viewPager;

    private ShopTabPageAdapter pagerAdapter;
    private ShopPresenter presenter;

    public static final String CATALOG_KEY = "catalog";
    public static final String TITLE_KEY = "title";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supter_shops);
        ButterKnife.bind(this);
        // The title is replaced only when the extra is non-empty; otherwise the activity keeps
        // whatever title it already has.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(TITLE_KEY)))
            setTitle(getIntent().getStringExtra(TITLE_KEY));
        String catalog = getIntent().getStringExtra(CATALOG_KEY);
        presenter = new ShopPresenter();
        // The controller must be registered before loadCatalogs, because the result arrives
        // through onCatalogLoaded or onError on this activity.
        presenter.setCataController(this);
        presenter.loadCatalogs(catalog);
    }

    @Override public void onCatalogLoaded(List<CataItemBean> cataItemBeans) {
        // Each callback builds a new adapter, passing ShopListFragment.TYPE_SHOPS so every page is
        // created as a shop list.
        pagerAdapter = new ShopTabPageAdapter(getSupportFragmentManager(), cataItemBeans, ShopListFragment.TYPE_SHOPS);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager must follow setAdapter, since the tabs are created from the adapter's
        // pages.
        tabs.setupWithViewPager(viewPager);
    }

    @Override public void onError(ErrorMsg msg) {
        ToastUtils.show(this, msg.getMessage());
    }

    /**
     * cataId is stored under CATALOG_KEY and becomes the catalog argument of loadCatalogs.
     */
    public static void start(Context context, String title, String cataId) {
        Intent intent = new Intent(context, SuperShopListActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(CATALOG_KEY, cataId);
        context.startActivity(intent);
    }
}
