/*
 * Shows the signed-in user's bound cards in a list, with an optional unread-message banner and a
 * one-time guidance overlay. onCreate binds the views, registers itself as the CardPresenter's
 * BindCardController, starts the refresh spinner and asks the presenter to load cards. The
 * presenter answers through onBoundCardsLoaded or onError, and both stop the spinner. onResume
 * reloads only when the shared TemporaryValue.needRefresh flag is set and a user token exists,
 * then clears that flag. Taps on the overlay, add button and banner go through onClick, and a list
 * row opens that card's details.
 */
package com.syledex.shuabei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.melvono.utils.SPUtils;
import com.cn.melvono.utils.ToastUtils;
import com.cn.melvono.widget.FullListView;
import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.MyBandCardsListAdapter;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.controller.BindCardController;
import com.syledex.shuabei.model.AdsBean;
import com.syledex.shuabei.model.CardBean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.net.api.HomeApi;
import com.syledex.shuabei.presenter.CardPresenter;
import com.syledex.shuabei.utils.JumpProtocol;

import java.util.List;

/**
 * description 我的卡包
 */
public class MyCardsActivity extends ToolBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BindCardController {

    @Bind(R.id.tv_mes_title)
    TextView tvMesTitle;
    @Bind(R.id.ll_mes)
    LinearLayout llMes;
    @Bind(R.id.rl_add_card)
    RelativeLayout rlAddCard;
    @Bind(R.id.lv_cards)
    FullListView lvCards;
    @Bind(R.id.tv_mes)
    TextView tvMes;
    @Bind(R.id.iv_add_card)
    ImageView ivAddCard;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.rl_guidance)
    RelativeLayout rlGuidance;

    /**
     * Banner shown in llMes; it stays null when no unread card banner existed at creation, and
     * then a banner tap does nothing.
     */
    private AdsBean message;

    private CardPresenter presenter;
    private MyBandCardsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_cardpack);
        ButterKnife.bind(this);
        setTitle("我的卡包");

        // The overlay shows while the stored "cardpage_first" value is "0", which is also the
        // default when nothing is stored; tapping the overlay stores "1" so later visits skip it.
        if ("0".equals(SPUtils.get(this, "cardpage_first", "0"))) {
            rlGuidance.setVisibility(View.VISIBLE);
        } else {
            rlGuidance.setVisibility(View.GONE);
        }

        //设置消息
        if (HtApplication.getInstance().messagePresenter.getUnreadCardBanner() != null) {
            llMes.setVisibility(View.VISIBLE);
            message = HtApplication.getInstance().messagePresenter.getUnreadCardBanner();
            tvMesTitle.setText(message.getTitle());
        } else {
            llMes.setVisibility(View.GONE);
        }

        presenter = new CardPresenter();
        adapter = new MyBandCardsListAdapter(this);
        lvCards.setAdapter(adapter);
        // The controller is attached before loadCards runs, so the load result has a callback
        // target.
        presenter.setBindCardController(this);
        llMes.setOnClickListener(this);
        ivAddCard.setOnClickListener(this);
        rlGuidance.setOnClickListener(this);
        lvCards.setOnItemClickListener(this);

        // Posted to the view's queue rather than called directly, so the spinner is turned on
        // after onCreate returns.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        presenter.loadCards();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload needs the bound views, a presenter and a non-empty user token; needRefresh is
        // cleared right after so one request triggers one reload.
        if (refreshLayout != null && presenter != null && !TextUtils.isEmpty(VerCst.userToken)) {
            if (TemporaryValue.needRefresh) {
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                    }
                });
                presenter.loadCards();
                TemporaryValue.needRefresh = false;
            }
        } else if (adapter != null && adapter.getCount() > 0) {
            rlAddCard.setVisibility(View.VISIBLE);
            ivAddCard.setVisibility(View.VISIBLE);
            tvMes.setVisibility(View.GONE);
            adapter.replaceItems(null);
        }
    }

    public static void start(Context context){
        Intent intent = new Intent(context,MyCardsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBoundCardsLoaded(List<CardBean> cards) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
        // A null or empty list shows the add-card panel; TemporaryValue.showHint records the same
        // choice in shared state.
        if (cards != null && cards.size() > 0) {
            rlAddCard.setVisibility(View.GONE);
            TemporaryValue.showHint = false;
        } else {
            rlAddCard.setVisibility(View.VISIBLE);
            TemporaryValue.showHint = true;
        }
        // Exactly three cards hides the add button and shows tvMes instead; any other count, null
        // included, brings the add button back. For example 2 cards keep the button, 3 hide it.
        if (cards != null && cards.size() == 3) {
            ivAddCard.setVisibility(View.GONE);
            tvMes.setVisibility(View.VISIBLE);
        } else {
            ivAddCard.setVisibility(View.VISIBLE);
            tvMes.setVisibility(View.GONE);
        }
        // The adapter receives the list as given, including null.
        adapter.replaceItems(cards);
    }

    @Override
    public void onError(ErrorMsg msg) {
        // The spinner is stopped on failure too, so it never keeps spinning after an error.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
        ToastUtils.show(this, msg.getMessage());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_guidance) {
            rlGuidance.setVisibility(View.GONE);
            SPUtils.put(this, "cardpage_first", "1");
        } else if (v.getId() == R.id.iv_add_card) {

            // With no token the add button opens login instead of the bank list.
            if (TextUtils.isEmpty(VerCst.userToken)) {
                LoginActivity.start(this);
            } else {
                BankListActivity.start(this);
            }

        } else if (v.getId() == R.id.ll_mes) {
            // The banner is marked read locally, hidden, and then reported as read through HomeApi
            // before any navigation.
            if (message != null) {
                message.setReaded("1");
                llMes.setVisibility(View.GONE);
                HomeApi.getInstance().markMessagesRead(message.getMsgid());//标记消息已读
                //跳转网页
                String link = message.getAction();
                if (link.startsWith(JumpProtocol.WEB)) {//网页
                    // Takes everything after "url=": if "url=" starts at index 10, the URL is read
                    // from index 14 to the end.
                    String url = link.substring(link.indexOf("url=") + 4, link.length());
                    UsuallyWebViewActivity.start(this, url, message.getTitle(), true);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter row at the tapped position supplies the bind id that opens its detail
        // screen.
        CardDetailsActivity.start(this, adapter.getItem(position).getBindid());
    }
}
