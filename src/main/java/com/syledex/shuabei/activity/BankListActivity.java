/*
 * Shows the list of credit card banks loaded through CardPresenter, with a loading and error view
 * over it. onCreate binds the views, inflates the empty-state stub, attaches itself as the
 * presenter's BankController and starts the load. onBanksLoaded fills the adapter, and onError
 * shows a message that reloads when tapped. The activity registers with the application on create
 * and removes itself on destroy.
 */
package com.syledex.shuabei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.BankListAdapter;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.controller.BankController;
import com.syledex.shuabei.model.BankBean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.presenter.CardPresenter;
import com.syledex.shuabei.widget.CustomException;

import java.util.List;

public class BankListActivity extends ToolBarActivity implements BankController {

    @Bind(R.id.rlv_banks)
    RecyclerView recyclerBanks;
    @Bind(R.id.empty)
    ViewStub emptyStub;
    /**
     * Inflated from emptyStub in initEmptyView. Later calls all go through this field, so it must
     * be set before showLoading runs.
     */
    CustomException emptyView;

    CardPresenter cardPresenter;

    private BankListAdapter bankAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banks);
        ButterKnife.bind(this);
        // Runs before the presenter exists. The reload listener reads cardPresenter only when
        // tapped, and by then onCreate has set it.
        initEmptyView();

        setTitle("信用卡银行");
        HtApplication.getInstance().addActivity(this);
        recyclerBanks.setLayoutManager(new LinearLayoutManager(this));
        cardPresenter = new CardPresenter();
        bankAdapter = new BankListAdapter(this);
        cardPresenter.setBankController(this);
        recyclerBanks.setAdapter(bankAdapter);

        emptyView.showLoading();
        cardPresenter.loadBankList();
    }

    /**
     * A ViewStub can be inflated only once, so the null check stops a repeat call from inflating
     * it again.
     */
    private void initEmptyView() {
        if (emptyView == null) {
            View rootView = emptyStub.inflate();
            emptyView = (CustomException) rootView.findViewById(R.id.rl_empty);
            emptyView.setOnClickReLoadListener(new CustomException.ReLoadDataListener() {
                @Override
                public void onReload() {
                    cardPresenter.loadBankList();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HtApplication.getInstance().removeActivity(this);
    }

    /**
     * Hides the spinner and replaces the adapter's items with the loaded banks.
     */
    @Override
    public void onBanksLoaded(List<BankBean> banks) {
        emptyView.hideLoading();
        bankAdapter.replaceItems(banks);
    }

    /**
     * Shows the error view with the presenter's message and a prompt to tap to reload. The tap
     * runs loadBankList again through the listener set in initEmptyView.
     */
    @Override
    public void onError(ErrorMsg msg) {
        emptyView.hideLoading();
        emptyView.setVisible(true);
        emptyView.showErrorInfo(0, msg.getMessage() + ",点击重新加载");
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, BankListActivity.class);
        context.startActivity(starter);
    }
}
