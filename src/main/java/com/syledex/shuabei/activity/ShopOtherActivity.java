/*
 * Shows the shops that match the scene and subparams carried in the launching intent. onCreate
 * builds the list, the empty view, the presenter and the adapter, registers itself as the
 * presenter's OtherShopController and requests the shops. The presenter answers through
 * onOtherShopsLoaded or onError. The empty view, inflated once from a stub, covers three states:
 * loading, no results, and an error that reloads the same query when tapped.
 */
package com.syledex.shuabei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewStub;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.melvono.utils.ToastUtils;
import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.OtherShopAdapter;
import com.syledex.shuabei.controller.OtherShopController;
import com.syledex.shuabei.model.SceneShopBean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.presenter.ShopPresenter;
import com.syledex.shuabei.widget.CustomException;

import java.util.List;

/**
 * 显示其他商户列表
 */
public class ShopOtherActivity extends ToolBarActivity implements OtherShopController {

    /**
     * Holds the last list given to replaceItems; onError reads its item count to decide how to
     * show a failure.
     */
    private OtherShopAdapter adapter;
    @Bind(R.id.rlv_banks) RecyclerView recyclerView;
    @Bind(R.id.empty) ViewStub emptyStub;
    /**
     * Null until initEmptyView inflates the stub; every callback dereferences it, so initEmptyView
     * must run before the first load.
     */
    CustomException emptyView;

    ShopPresenter presenter;
    /**
     * Read from the intent in onCreate and reused unchanged for both the first load and every
     * reload.
     */
    String scene;
    String subparams;

    public static final String SCENE_KEY = "scene";
    public static final String SUBPARAMS_KEY = "subparams";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banks);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Runs before presenter is assigned, which works because the reload listener reads
        // presenter, scene and subparams only when the user taps.
        initEmptyView();
        setTitle("其他商户");
        presenter = new ShopPresenter();
        adapter = new OtherShopAdapter(this);
        scene = getIntent().getStringExtra(SCENE_KEY);
        subparams = getIntent().getStringExtra(SUBPARAMS_KEY);
        recyclerView.setAdapter(adapter);

        // The controller must be set before loadOtherShops, since results come back through this
        // activity's callbacks.
        presenter.setOtherShopController(this);
        // The loading state is shown here, and each callback hides it first.
        emptyView.showLoading();
        presenter.loadOtherShops(scene, subparams);
    }

    private void initEmptyView() {
        // The guard keeps the stub from being inflated twice; ViewStub.inflate can only succeed
        // once.
        if (emptyView == null) {
            emptyView = (CustomException) emptyStub.inflate()
                    .findViewById(R.id.rl_empty);
            emptyView.setOnClickReLoadListener(new CustomException.ReLoadDataListener() {
                @Override public void onReload() {
                    presenter.loadOtherShops(scene, subparams);
                }
            });
        }
    }

    public static void start(Context context, String scene, String subparams) {
        Intent intent = new Intent(context, ShopOtherActivity.class);
        intent.putExtra(SCENE_KEY, scene);
        intent.putExtra(SUBPARAMS_KEY, subparams);
        context.startActivity(intent);
    }

    /**
     * An empty or null result shows the "no shops" message in the empty view. The adapter still
     * receives the list exactly as given.
     */
    @Override public void onOtherShopsLoaded(List<SceneShopBean> shopBeans) {
        emptyView.hideLoading();
        if (shopBeans == null || shopBeans.size() == 0) {
            emptyView.setVisible(true);
            emptyView.showErrorInfo(0, "没有找到该条件下的商户哦");
        }
        adapter.replaceItems(shopBeans);
    }

    @Override public void onError(ErrorMsg msg) {
        emptyView.hideLoading();
        // The failure display depends on what is already on screen. If the first load fails, the
        // count is 0 and the message plus "，点击重新加载" appears in the empty view. If the list already
        // has items, only a toast is shown and the list stays visible.
        if (adapter.getItemCount() == 0) {
            emptyView.setVisible(true);
            emptyView.showErrorInfo(0, msg.getMessage() + "，点击重新加载");
        } else {
            ToastUtils.show(this, msg.getMessage());
        }
    }
}
