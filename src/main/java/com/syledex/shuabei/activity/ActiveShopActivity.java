/*
 * Shows the shops taking part in an offer, loaded in one request using the query string given at
 * launch. onCreate prepares the empty view, list and adapter, registers itself as the presenter's
 * controller and then requests the shops. onActiveShopLoaded fills the list, and onError shows a
 * reload prompt that repeats the same request.
 */
package com.syledex.shuabei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewStub;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.ActiveShopsAdapter;
import com.syledex.shuabei.controller.ActiveShopController;
import com.syledex.shuabei.model.ActiveShopModel;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.presenter.ActivePresenter;
import com.syledex.shuabei.widget.CustomException;

public class ActiveShopActivity extends ToolBarActivity implements ActiveShopController {

    public static final String EXTRA_SUBPARAMS = "subparams";
    @Bind(R.id.rlv_banks)
    RecyclerView banksList;

    @Bind(R.id.empty)
    ViewStub vsEmpty;
    CustomException emptyView;

    ActivePresenter presenter;
    private ActiveShopsAdapter adapter;

    // 列表加载的参数条件
    String subParams = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banks);
        ButterKnife.bind(this);
        // Runs before loading so that showLoading below and the callbacks can use emptyView.
        initEmptyView();
        setTitle("参与优惠门店");
        banksList.setLayoutManager(new LinearLayoutManager(this));

        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_SUBPARAMS)))
            subParams = getIntent().getStringExtra(EXTRA_SUBPARAMS);

        presenter = new ActivePresenter();
        adapter = new ActiveShopsAdapter(this);
        banksList.setAdapter(adapter);
        presenter.setActiveShopController(this);
        emptyView.showLoading();
        presenter.loadNearbyShops(subParams);
    }


    /**
     * The null guard stops the one-time ViewStub inflation from running twice; reload reuses the
     * same subParams.
     */
    private void initEmptyView() {
        if (emptyView == null) {
            emptyView = (CustomException) vsEmpty.inflate().findViewById(R.id.rl_empty);
            emptyView.setOnClickReLoadListener(new CustomException.ReLoadDataListener() {
                @Override
                public void onReload() {
                    presenter.loadNearbyShops(subParams);
                }
            });
        }
    }

    public static void start(String params, Context context) {
        Intent intent = new Intent(context, ActiveShopActivity.class);
        intent.putExtra(EXTRA_SUBPARAMS, params);
        context.startActivity(intent);
    }

    @Override
    public void onActiveShopLoaded(ActiveShopModel beans) {
        emptyView.hideLoading();
        // A null model only hides the loading indicator and leaves the list unchanged; otherwise
        // the shop list replaces whatever was shown.
        if (beans != null)
            adapter.replaceItems(beans.getShops());
    }

    @Override
    public void onError(ErrorMsg msg) {
        emptyView.hideLoading();
        // Each error goes into the empty view with a tap-to-reload hint, whether or not items are
        // already listed.
        emptyView.setVisible(true);
        emptyView.showErrorInfo(0,msg.getMessage()+",点击重新加载");
    }
}
