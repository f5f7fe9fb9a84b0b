/*
 * Shows the daily flash-sale catalog as tabs. onCreate binds the views, registers this activity
 * with ActivePresenter as its CataController and starts loadCatalogs while the empty view shows a
 * spinner. The presenter then calls either onCatalogLoaded, which builds the tab adapter, or
 * onError, which turns the empty view into a tap-to-reload prompt whose ReloadListener repeats the
 * load. onResume shows or hides the message bar from the shared TemporaryValue.showHint flag.
 * Tapping that bar opens login or the user's cards, depending on VerCst.userToken.
 */
package com.syledex.shuabei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.ActiveTabPageAdapter;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.controller.CataController;
import com.syledex.shuabei.model.CataItemBean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.presenter.ActivePresenter;
import com.syledex.shuabei.widget.CustomException;

import java.util.List;

/**
 * 每日抢购
 */
public class BuyingActivity extends ToolBarActivity implements View.OnClickListener, CataController {
    private ActiveTabPageAdapter adapter;
    @Bind(R.id.ll_mes)
    LinearLayout messageLayout;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.rl_empty)
    CustomException emptyView;
    ActivePresenter presenter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buying);
        ButterKnife.bind(this);
        setTitle("每日抢购");
        presenter = new ActivePresenter();
        presenter.setCataController(this);
        messageLayout.setOnClickListener(this);
        emptyView.setOnClickReLoadListener(new ReloadListener(this));
        emptyView.showLoading();
        // Called once here. ReloadListener calls it again after an error.
        presenter.loadCatalogs();
    }

    @Override protected void onResume() {
        super.onResume();
        // Checked on every resume, not only in onCreate, so a change to the shared flag made while
        // another screen was on top shows up on return.
        if(TemporaryValue.showHint) {
            messageLayout.setVisibility(View.VISIBLE);
        } else {
            messageLayout.setVisibility(View.GONE);
        }
    }

    @Override public void onCatalogLoaded(List<CataItemBean> event) {
        emptyView.hideLoading();
        // Each successful load builds a new adapter, so a reload after an error rebuilds the tabs
        // from the new list.
        adapter = new ActiveTabPageAdapter(getSupportFragmentManager(), event);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override public void onError(ErrorMsg error) {
        emptyView.hideLoading();
        emptyView.setVisible(true);
        // The message gets a suffix asking the user to tap to reload, which matches the listener
        // set in onCreate.
        emptyView.showErrorInfo(0, error.getMessage() + "，点击重新加载");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BuyingActivity.class);
        context.startActivity(intent);
    }

    public static void start(int flag, Context context){
        Intent intent = new Intent(context, BuyingActivity.class);
        intent.addFlags(flag);
        context.startActivity(intent);
    }

    @Override public void onClick(View v) {
        // A null or empty token counts as logged out.
        if (TextUtils.isEmpty(VerCst.userToken)) {
            //就去登录
            LoginActivity.start(this);
        } else {
            MyCardsActivity.start(this);
        }
    }

    /**
     * Holds the activity it was created with and reuses that activity's presenter.
     */
    static class ReloadListener implements CustomException.ReLoadDataListener{
        final BuyingActivity activity;

        ReloadListener(BuyingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReload() {
            activity.presenter.loadCatalogs();
        }
    }
}
