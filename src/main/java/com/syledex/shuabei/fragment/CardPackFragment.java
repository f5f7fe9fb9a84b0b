/*
 * Shows the user's bound cards in a swipe-refresh list, together with an add-card entry, a
 * one-time guidance overlay and an unread-message banner. Card loading goes through CardPresenter
 * and starts in onResume only when TemporaryValue.needRefresh is set and a user token exists.
 * Results come back in onBoundCardsLoaded or onError, and both stop the refresh spinner. The
 * fragment registers with the Otto bus in onCreate and unregisters in onDestroy, so
 * updateMessageBanner receives MessagePositionEvent for that whole span and redraws the banner
 * from the application's message presenter. Clicks lead to login, the bank list, card details or a
 * web page, depending on the view and the login state.
 */
package com.syledex.shuabei.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.melvono.base.ui.BaseFragment;
import com.cn.melvono.utils.SPUtils;
import com.cn.melvono.utils.ToastUtils;
import com.syledex.shuabei.R;
import com.syledex.shuabei.activity.BankListActivity;
import com.syledex.shuabei.activity.CardDetailsActivity;
import com.syledex.shuabei.activity.LoginActivity;
import com.syledex.shuabei.activity.UsuallyWebViewActivity;
import com.syledex.shuabei.adapter.MyBandCardsListAdapter;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.controller.BindCardController;
import com.syledex.shuabei.model.AdsBean;
import com.syledex.shuabei.model.CardBean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.net.api.HomeApi;
import com.syledex.shuabei.otto.BusProvider;
import com.syledex.shuabei.otto.MessagePositionEvent;
import com.syledex.shuabei.presenter.CardPresenter;
import com.syledex.shuabei.utils.JumpProtocol;
import com.squareup.otto.Subscribe;

import java.util.List;

public class CardPackFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, BindCardController {

    RelativeLayout addCardLayout;
    SwipeRefreshLayout refreshLayout;
    ListView cardListView;
    ImageView addCardIcon;
    TextView messageText;
    RelativeLayout guidanceLayout;
    LinearLayout messageLayout;
    TextView messageTitle;

    private CardPresenter presenter;
    private MyBandCardsListAdapter adapter;
    /**
     * The banner message shown last. Only updateMessageBanner sets it, and the banner click reads
     * it.
     */
    private AdsBean currentMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.fragment_card);
        BusProvider.getBus().register(this);
        presenter = new CardPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // No load starts before the views exist or while logged out. If cards from an earlier
        // session are still listed, they are cleared and the add-card controls are restored.
        if (refreshLayout == null || presenter == null || TextUtils.isEmpty(VerCst.userToken)) {
            if (adapter != null && adapter.getCount() > 0) {
                addCardLayout.setVisibility(View.VISIBLE);
                addCardIcon.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.GONE);
                adapter.replaceItems(null);
            }
            return;
        }
        if (TemporaryValue.needRefresh) {
            // The spinner is turned on through a post to the view's queue, while the load request
            // is sent right away.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
            presenter.loadCards();
            // The flag is cleared right after the request, so later resumes skip reloading until
            // something sets it again.
            TemporaryValue.needRefresh = false;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // While the layout is refreshing, the refreshing state is switched off on a posted run
        // before the fragment pauses.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Override
    protected void initView(View view) {
        addCardLayout = (RelativeLayout) view.findViewById(R.id.rl_add_card);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        cardListView = (ListView) view.findViewById(R.id.lv_cards);
        addCardIcon = (ImageView) view.findViewById(R.id.iv_add_card);
        messageText = (TextView) view.findViewById(R.id.tv_mes);
        guidanceLayout = (RelativeLayout) view.findViewById(R.id.rl_guidance);
        messageLayout = (LinearLayout) view.findViewById(R.id.ll_mes);
        messageTitle = (TextView) view.findViewById(R.id.tv_mes_title);
        // The guidance shows while the stored value is still the default "0". Tapping it stores
        // "1", so it stays hidden on later visits.
        if ("0".equals(SPUtils.get(context, "cardpage_first", "0")))
            guidanceLayout.setVisibility(View.VISIBLE);
        else
            guidanceLayout.setVisibility(View.GONE);

        adapter = new MyBandCardsListAdapter(context);
        cardListView.setAdapter(adapter);
        presenter.setBindCardController(this);
        messageLayout.setOnClickListener(this);
        addCardIcon.setOnClickListener(this);
        guidanceLayout.setOnClickListener(this);
        cardListView.setOnItemClickListener(this);
    }

    @Subscribe
    public void updateMessageBanner(MessagePositionEvent messagePositionEvent) {
        // Events that arrive while these views are still null are dropped.
        if (messageLayout != null && messageTitle != null) {
            // The banner is shown and remembered only when the application's message presenter has
            // an unread card banner. Otherwise the banner is hidden and currentMessage keeps its
            // previous value.
            if (HtApplication.getInstance().messagePresenter.getUnreadCardBanner() != null) {
                messageLayout.setVisibility(View.VISIBLE);
                currentMessage = HtApplication.getInstance().messagePresenter.getUnreadCardBanner();
                messageTitle.setText(currentMessage.getTitle());
            } else {
                messageLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onBoundCardsLoaded(List<CardBean> cardBeans) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });

        // A null or empty result shows the add-card prompt and sets the shared showHint flag to
        // true. Any returned card hides the prompt and clears the flag.
        if (cardBeans != null && cardBeans.size() > 0) {
            addCardLayout.setVisibility(View.GONE);
            TemporaryValue.showHint = false;
        } else {
            addCardLayout.setVisibility(View.VISIBLE);
            TemporaryValue.showHint = true;
        }

        // At exactly three cards, the add icon is replaced by messageText. Any other count,
        // including a null list, shows the icon.
        if(cardBeans != null && cardBeans.size() == 3) {
            addCardIcon.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);

        }else {
            addCardIcon.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.GONE);
        }
        // The list is passed to the adapter as received, even when it is null or empty.
        adapter.replaceItems(cardBeans);
    }

    @Override
    public void onError(ErrorMsg errorMsg) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
        ToastUtils.show(context, errorMsg.getMessage());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_guidance) {
            guidanceLayout.setVisibility(View.GONE);
            SPUtils.put(context, "cardpage_first", "1");
        } else if (view.getId() == R.id.iv_add_card) {
            if (TextUtils.isEmpty(VerCst.userToken))
                LoginActivity.start(context);
            else
                BankListActivity.start(context);
        } else if (view.getId() == R.id.ll_mes) {
            // A tap before any banner message has been received does nothing.
            if (currentMessage == null)
                return;

            // The message is marked read locally, the banner is hidden, and the read state is sent
            // through HomeApi before any navigation.
            currentMessage.setReaded("1");
            messageLayout.setVisibility(View.GONE);
            HomeApi.getInstance().markMessagesRead(currentMessage.getMsgid());

            String action = currentMessage.getAction();
            // Only actions that start with the web prefix open a page; any other action just marks
            // the message read.
            if (action.startsWith(JumpProtocol.WEB)) {
                // The page to open follows "url=" in the action
                int i = action.indexOf("url=");
                // Example: for an action ending in "url=abc", i points at "url=", and i + 4 skips
                // those four characters, leaving "abc".
                String url = action.substring(i + 4, action.length());
                UsuallyWebViewActivity.start(context, url, currentMessage.getTitle(), true);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CardBean bean = adapter.getItem(position);
        // The details screen receives the bind id of the tapped card, looked up by its list
        // position.
        CardDetailsActivity.start(context, bean.getBindid());
    }
}
