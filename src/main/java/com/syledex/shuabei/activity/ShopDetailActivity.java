/*
 * Loads one shop's details through ShopPresenter and shows them in a RecyclerView list. Callers
 * start it either with a subparams string or with a shop id plus origin. onCreate reads all three
 * extras, so any extra the chosen start method did not set is passed to loadShopDetailByIds as
 * null. The presenter reports back through the ShopDetailController callbacks, which fill the
 * adapter or show an error toast.
 */
package com.syledex.shuabei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.melvono.utils.ToastUtils;
import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.ShopDetailAdapter;
import com.syledex.shuabei.controller.ShopDetailController;
import com.syledex.shuabei.model.ShopDetailModel;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.presenter.ShopPresenter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class ShopDetailActivity extends BaseFullActivity implements ShopDetailController {

    @Bind(value = {R.id.rlv_list})
    RecyclerView recyclerView;

    @Bind(value = {R.id.iv_back})
    ImageView backButton;

    public static final String EXTRA_SUBPARAMS = "subparams";

    public static final String EXTRA_SHOP_ID = "shopid";

    public static final String EXTRA_FROM = "from";

    private ShopPresenter shopPresenter;

    private ShopDetailAdapter detailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(0xF0F0F0).size(15).build());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        shopPresenter = new ShopPresenter();
        detailAdapter = new ShopDetailAdapter(this);
        String params = getIntent().getStringExtra(EXTRA_SUBPARAMS);
        String shopId = getIntent().getStringExtra(EXTRA_SHOP_ID);
        String from = getIntent().getStringExtra(EXTRA_FROM);
        // The adapter is attached and the controller registered before the load starts, so a
        // result delivered at once finds both in place.
        recyclerView.setAdapter(detailAdapter);
        shopPresenter.setShopDetailController(this);
        shopPresenter.loadShopDetailByIds(params, shopId, from);
    }

    public static void startWithSubparams(Context context, String subparams) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra(EXTRA_SUBPARAMS, subparams);
        context.startActivity(intent);
    }

    /**
     * Leaves EXTRA_SUBPARAMS unset, so the presenter receives null params on this path.
     */
    public static void startWithShopId(Context context, String shopId, String from) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

    @Override
    public void onShopDetailLoaded(ShopDetailModel model) {
        // A null model is ignored, leaving whatever the adapter already shows.
        if (model!=null) {
            detailAdapter.setDetailModel(model);
        }
    }

    @Override
    public void onError(ErrorMsg msg) {
        // Only a toast is shown; the list keeps its content and no retry is made.
        ToastUtils.show(this, msg.getMessage());
    }
}
