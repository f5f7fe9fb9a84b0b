/*
 * Lists credit cards stored locally in Realm, starting with one bank's cards and narrowing them
 * through FilterUtil. onCreate inflates the empty view first and opens Realm. It then builds the
 * filter bar from the stored Filter2Bean rows and the bank name in the intent, and shows the cards
 * whose bankcode matches the intent's bank id. Each later filter change calls onFilterChanged,
 * which rebuilds the query and swaps the adapter's items. The Realm instance stays open while the
 * activity lives and is closed in onDestroy, and the activity stays registered with HtApplication
 * for the same span.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.melvono.widget.pullrecyclerview.PullToLoadView;
import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.CardListAdapter;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.model.Card3Bean;
import com.syledex.shuabei.model.Filter2Bean;
import com.syledex.shuabei.utils.FilterUtil;
import com.syledex.shuabei.widget.CustomException;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

/**
 * 信用卡列表
 */
public class CardListActivity extends ToolBarActivity implements FilterUtil.FilterChangListener {
    public static final String EXTRA_BANK_ID = "bankid";
    public static final String EXTRA_BANK_NAME = "bankname";

    @Bind(R.id.rlv_cards)
    PullToLoadView cardList;
    @Bind(R.id.ll_filter_group)
    LinearLayout filterGroup;
    @Bind(R.id.empty)
    ViewStub emptyStub;
    /**
     * Not bound by ButterKnife: initEmptyView sets it from the inflated stub.
     */
    CustomException emptyView;

    private CardListAdapter adapter;
    private Realm realm;
    private FilterUtil filterUtil;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cards);
        ButterKnife.bind(this);
        setTitle("信用卡列表");
        HtApplication.getInstance().addActivity(this);
        cardList.setLayoutManager(new LinearLayoutManager(this));
        // Must run before the try block, because both the no-data branch and the catch use
        // emptyView.
        initEmptyView();
        filterUtil = new FilterUtil(this);
        try{
            realm = Realm.getInstance(this);
            adapter = new CardListAdapter(this);
            cardList.setAdapter(adapter);
            filterUtil.populate(filterGroup, realm.where(Filter2Bean.class).findAll(),
                    getIntent().getStringExtra(EXTRA_BANK_NAME));
            filterUtil.setFilterChangListener(this);
            // A missing or empty bank id falls back to the fixed code "102".
            String bankcode = !TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_BANK_ID)) ? getIntent().getStringExtra(EXTRA_BANK_ID) :
                    "102";
            // Exact match on bankcode. An empty result shows the same message as a failure.
            List<Card3Bean> cards = realm.where(Card3Bean.class).equalTo("bankcode", bankcode).findAll();
            if (cards != null && cards.size() != 0) {
                adapter.replaceItems(cards);
            } else {
                emptyView.setVisible(true);
                emptyView.showErrorInfo(0, "数据还未初始化完成哦，稍后再来看看~");
            }
        } catch (Exception e) {
            // A failure while opening or querying is logged and shown in the empty view.
            e.printStackTrace();
            emptyView.setVisible(true);
            emptyView.showErrorInfo(0, "数据还未初始化完成哦，稍后再来看看~");
        }
    }

    private void initEmptyView() {
        // The guard matters because a ViewStub can be inflated only once. After inflating, the
        // stub is no longer in its parent, so a second inflate would throw.
        if (emptyView == null) {
            View v = emptyStub.inflate();
            emptyView = (CustomException) v.findViewById(R.id.rl_empty);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        HtApplication.getInstance().removeActivity(this);
        // Null if Realm.getInstance threw in onCreate.
        if(realm != null) {
            realm.close();
        }
    }

    @Override public void onBackPressed() {
        // Back is swallowed whenever filterUtil.handleBackPress() returns false.
        if (filterUtil.handleBackPress()) {
            super.onBackPressed();
        }
    }

    public static void start(Context mContext, String mBankId, String bankname) {
        Intent mIntent = new Intent(mContext, CardListActivity.class);
        mIntent.putExtra(EXTRA_BANK_ID, mBankId);
        mIntent.putExtra(EXTRA_BANK_NAME, bankname);
        mContext.startActivity(mIntent);
    }

    @Override public void onFilterChanged(String[] values) {
        // Null values leave the list unchanged.
        if (values != null) {
            RealmQuery<Card3Bean> query = realm.where(Card3Bean.class);
            for (int i =0; i<values.length; i++) {
                // Entries that are null or contain "全部" (the all option) add no condition, and
                // chained equalTo calls are joined with AND. For values {"全部", "A"} only "A" is
                // matched. If every entry is skipped, the query returns every stored card of every
                // bank.
                if (values[i] !=null && !values[i].contains("全部")) {
                    query.equalTo("items.value", values[i]);
                }
            }
            List<Card3Bean> cards = query.findAll();
            if (cards != null && cards.size() != 0) {
                emptyView.setVisible(false);
            } else {
                emptyView.setVisible(true);
                emptyView.showErrorInfo(0, "没有该条件的信用卡哦");
            }
            // Items are replaced even when the result is empty, so the list clears under the
            // message.
            adapter.replaceItems(cards);
        }
    }
}
