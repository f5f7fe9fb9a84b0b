/*
 * Earnings screen. presenter.loadMoneyInfo() starts a load, and the results come back through the
 * EarningsController callbacks: onSumInfoLoaded fills the total, onRecordsLoaded fills the list or
 * the empty view, and onError shows a message with a reload hint. Loads run from onCreate, from
 * the empty view's reload tap, and on each MoneyChangEvent on the Otto bus; the activity listens
 * on the bus from onCreate until onDestroy. Tapping the llMes row opens an explanatory web page.
 */
package com.syledex.shuabei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.melvono.widget.pullrecyclerview.PullToLoadView;
import com.squareup.otto.Subscribe;
import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.RecordAdapter;
import com.syledex.shuabei.controller.EarningsController;
import com.syledex.shuabei.model.RecordBean;
import com.syledex.shuabei.model.SumInfoBean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.otto.BusProvider;
import com.syledex.shuabei.otto.MoneyChangEvent;
import com.syledex.shuabei.presenter.RecordPresenter;
import com.syledex.shuabei.widget.CustomException;

import java.util.List;

public class MoneyActivity extends ToolBarActivity implements EarningsController {


    public static String EXTRA_MONEY = "money";
    @Bind(R.id.tv_baizhuan_money)
    TextView tvBaizhuanMoney;
    @Bind(R.id.rlv_record)
    PullToLoadView rlvRecord;
    @Bind(R.id.ll_mes)
    LinearLayout llMes;
    @Bind(R.id.empty)
    ViewStub vsEmpty;
    CustomException emptyView;
    RecordPresenter presenter;
    private RecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baizhuan);
        ButterKnife.bind(this);
        setTitle("刷卡收益");
        rlvRecord.setLayoutManager(new LinearLayoutManager(this));
        // Must run before any callback arrives, because onRecordsLoaded and onError call emptyView
        // without a null check.
        initEmptyView();
        presenter = new RecordPresenter();
        adapter = new RecordAdapter(this);
        // The controller is set before loadMoneyInfo below, so every result has a receiver.
        presenter.setEarningsController(this);
        rlvRecord.setAdapter(adapter);
        llMes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsuallyWebViewActivity.start(MoneyActivity.this, "http://www.company.example/faq/shouyi.html", "刷卡收益", true);
            }
        });
        rlvRecord.startLoading();
        presenter.loadMoneyInfo();
        // The total changes when a record is removed (RecordAdapter fetches it again); unregistered in onDestroy.
        BusProvider.getBus().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Subscribe
    public void onMoneyChanged(MoneyChangEvent event) {
        presenter.loadMoneyInfo();
    }

    private void initEmptyView(){
        // The null guard matters because a ViewStub can be inflated only once; a second inflate
        // throws.
        if (emptyView == null){
            View view = vsEmpty.inflate();
            emptyView = (CustomException) view.findViewById(R.id.rl_empty);
            emptyView.setOnClickReLoadListener(new CustomException.ReLoadDataListener() {
                @Override
                public void onReload() {
                    presenter.loadMoneyInfo();
                }
            });

        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MoneyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onSumInfoLoaded(SumInfoBean sumInfoBean) {
        // The unit is put in front of the value; for example, unit "¥" and value "12.50" display
        // "¥12.50".
        tvBaizhuanMoney.setText(sumInfoBean.getUnit()+sumInfoBean.getValue());
    }

    @Override
    public void onRecordsLoaded(List<RecordBean> records) {
        rlvRecord.finishLoading();
        emptyView.hideLoading();
        // An empty list shows the empty-earnings icon and message; a non-empty list replaces the
        // adapter's items through replaceItems.
        if (records.size() == 0){
            emptyView.setVisible(true);
            emptyView.showErrorInfo(R.mipmap.icon_empty_earn,"您还没有收益明细哦");
        }else {
            adapter.replaceItems(records);
        }

    }

    @Override
    public void onError(ErrorMsg error) {
        rlvRecord.startLoading();
        emptyView.hideLoading();
        emptyView.setVisible(true);
        // Passes 0 instead of a drawable id and appends a reload hint to the error text. Tapping
        // the view reaches onReload, which calls loadMoneyInfo again.
        emptyView.showErrorInfo(0,error.getMessage() + ",点击重新加载");
    }
}
