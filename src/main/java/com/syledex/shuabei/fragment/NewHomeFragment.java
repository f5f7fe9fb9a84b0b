/*
 * Builds the home page: a city label, a search bar, a message icon with an unread dot, an optional
 * unread banner, and a pull-to-load list that NewHomeAdapter fills from a HomePageNewModel.
 * HomeNewPresenter delivers the page through onHomePageNewLoaded or onError; both the list's
 * load-more callback and the error view's retry call presenter.loadHomePage. While the fragment is
 * resumed, a self-repeating runnable tells the adapter to scroll every five seconds, and onPause
 * stops it. Otto MessagePositionEvent posts refresh the banner and dot from the application's
 * message presenter. A one-time guide overlay shows after the first load until it is tapped.
 */
package com.syledex.shuabei.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.melvono.base.ui.BaseFragment;
import com.cn.melvono.utils.DisplayUtils;
import com.cn.melvono.utils.SPUtils;
import com.cn.melvono.utils.ToastUtils;
import com.cn.melvono.widget.pullrecyclerview.PullCallback;
import com.cn.melvono.widget.pullrecyclerview.PullToLoadView;
import com.syledex.shuabei.R;
import com.syledex.shuabei.activity.AmendAddressActivity;
import com.syledex.shuabei.activity.MessageActivity;
import com.syledex.shuabei.activity.SearchActivity;
import com.syledex.shuabei.activity.UsuallyWebViewActivity;
import com.syledex.shuabei.adapter.NewHomeAdapter;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.controller.HomePageNewController;
import com.syledex.shuabei.model.AdsBean;
import com.syledex.shuabei.model.HomePageNewModel;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.net.api.HomeApi;
import com.syledex.shuabei.otto.BusProvider;
import com.syledex.shuabei.otto.MessagePositionEvent;
import com.syledex.shuabei.presenter.HomeNewPresenter;
import com.syledex.shuabei.utils.JumpProtocol;
import com.syledex.shuabei.widget.CustomException;
import com.squareup.otto.Subscribe;

public class NewHomeFragment extends BaseFragment implements View.OnClickListener, PullCallback, HomePageNewController {
    TextView tvCity;
    LinearLayout llSearch;
    ImageView ivMessage;
    ImageView ivMessagePoint;
    PullToLoadView listView;
    ViewStub emptyStub;

    /**
     * Null until the first error inflates the stub; code that touches it must check for null or
     * call initEmptyView.
     */
    CustomException emptyView;

    RelativeLayout rlGuidance;
    ImageView ivLayout;
    LinearLayout llMessage;
    TextView tvMessageTitle;

    /**
     * Unread banner now on screen; a tap on the banner marks it read and follows its action.
     */
    private AdsBean message;

    NewHomeAdapter adapter;

    private HomeNewPresenter presenter;


    /**
     * Last page loaded; null means nothing has been shown yet, which onError uses to choose
     * between the full error view and a toast.
     */
    private HomePageNewModel homeModel;

    /**
     * The no-argument Handler uses the looper of the thread that creates this fragment. scrollToNext
     * touches views, so that must be the main thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (adapter != null) {
                adapter.scrollToNext();
            }
        }
    };
    // 每5秒通知适配器滚动一次
    Runnable scrollRunnable = new Runnable() {

        @Override
        public void run() {
            // The message carries no data; handleMessage only advances the adapter.
            handler.sendEmptyMessage(0);
            // Reschedules itself, so it repeats until onPause removes it: resumed at 0 s, it
            // scrolls at 5 s, 10 s, 15 s and so on.
            handler.postDelayed(scrollRunnable, 5000);
        }
    };

    @Override
    public void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);

        setLayoutId(R.layout.fragment_home_new);
        BusProvider.getBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts the scroll cycle; the first tick comes five seconds after resume.
        handler.postDelayed(scrollRunnable, 5000);

        if (VerCst.address != null && !TextUtils.isEmpty(VerCst.address.getCity())) {
            tvCity.setText(VerCst.address.getCity());

            // The flag is cleared before reloading, so the list reloads once per address change.
            if (TemporaryValue.addressChanged) {
                TemporaryValue.addressChanged = false;
                listView.startLoading();
            }
        }

        if(HtApplication.getInstance().messagePresenter.hasUnreadMsgbox()) {
            ivMessagePoint.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the dot's space in the layout.
            ivMessagePoint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes pending runnable posts, which ends the repeat; a tick already queued as a
        // message can still run.
        handler.removeCallbacks(scrollRunnable);
    }

    @Override
    protected void initView(View view) {
        presenter = new HomeNewPresenter();
        adapter = new NewHomeAdapter(context);

        tvCity = (TextView) view.findViewById(R.id.tv_city);
        llSearch = (LinearLayout) view.findViewById(R.id.ll_search);
        ivMessage = (ImageView) view.findViewById(R.id.iv_message);
        ivMessagePoint = (ImageView) view.findViewById(R.id.iv_mes_point);
        listView = (PullToLoadView) view.findViewById(R.id.rlv_list);
        emptyStub = (ViewStub) view.findViewById(R.id.empty);
        rlGuidance = (RelativeLayout) view.findViewById(R.id.rl_guidance);
        ivLayout = (ImageView) view.findViewById(R.id.iv_layout);
        llMessage = (LinearLayout) view.findViewById(R.id.ll_mes);
        tvMessageTitle = (TextView) view.findViewById(R.id.tv_mes_title);


        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
        listView.setPullCallback(this);

        tvCity.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
        llMessage.setOnClickListener(this);

        presenter.setHomePageNewController(this);

        // Location updates start along with the view, and the list's first load begins right
        // after.
        HtApplication.getInstance().locationClient.start();
        listView.startLoading();
    }

    private void initEmptyView() {
        if (emptyView == null) {
            // A ViewStub can be inflated only once, so the null check keeps later errors from
            // inflating it again.
            emptyView = (CustomException) emptyStub.inflate().findViewById(R.id.rl_empty);
            emptyView.setOnClickReLoadListener(new CustomException.ReLoadDataListener() {

                @Override
                public void onReload() {
                    // Retry goes through the same path as the list's load-more callback.
                    onLoadMore();
                }
            });
        }
    }

    public void showGuidance() {
        rlGuidance.setVisibility(View.VISIBLE);
        rlGuidance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlGuidance.setVisibility(View.GONE);

                SPUtils.put(context, "home_first", "1");
            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.width = HtApplication.getInstance().screenWidth;
        // The integer division happens first: a 1080 px wide screen gives 1080 / 9 = 120, times 10
        // = 1200 px tall, about ten ninths of the width.
        lp.height = HtApplication.getInstance().screenWidth / 9 * 10;
        lp.setMargins(0, DisplayUtils.dipToPx(context, 50.0F), 0, 0);
        ivLayout.setLayoutParams(lp);
    }

    @Subscribe
    public void onMessagePositionEvent(MessagePositionEvent event) {
        // Events can arrive before initView has found these views, because the fragment joins the
        // bus in onCreate.
        if(llMessage == null || tvMessageTitle == null || ivMessagePoint == null) {
            return;
        }

        // The banner shows only when the message presenter has an unread main banner; the same
        // object is kept for the tap handler.
        if(HtApplication.getInstance().messagePresenter.getUnreadMainBanner() != null) {
            llMessage.setVisibility(View.VISIBLE);

            message = HtApplication.getInstance().messagePresenter.getUnreadMainBanner();
            tvMessageTitle.setText(message.getTitle());
        } else {
            llMessage.setVisibility(View.GONE);
        }


        if(HtApplication.getInstance().messagePresenter.hasUnreadMsgbox()) {
            ivMessagePoint.setVisibility(View.VISIBLE);
        } else {
            ivMessagePoint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mes:
                // Nothing to open when no banner has been shown.
                if(message == null) {
                    return;
                }

                // 标已读
                message.setReaded("1");
                this.llMessage.setVisibility(View.GONE);
                HomeApi.getInstance().markMessagesRead(message.getMsgid());

                // 路由
                String action = message.getAction();
                if (action.startsWith(JumpProtocol.WEB)) {
                    // The URL is everything after the first "url="; for an action ending in
                    // "url=abc" this gives "abc". Without "url=", indexOf returns -1 and the cut
                    // starts at index 3.
                    String url = action.substring(action.indexOf("url=") + 4, action.length());
                    UsuallyWebViewActivity.start(context, url, message.getTitle(), true);
                }
                break;
            case R.id.tv_city:
                AmendAddressActivity.start(context);
                break;
            case R.id.ll_search:
                SearchActivity.start(context);
                break;
            case R.id.iv_message:
                MessageActivity.start(context);
                break;
        }
    }

    @Override
    public void onHomePageNewLoaded(HomePageNewModel model) {
        // The guide shows after the first page loads, until a tap on it stores "home_first" = "1".
        if (this.homeModel == null && "0".equals((String) SPUtils.get(context, "home_first", "0"))) {
            showGuidance();
        }
        this.homeModel = model;

        // Ends the list's loading state before the data is applied.
        listView.finishLoading();

        if (emptyView != null) {
            emptyView.hideLoading();
        }

        adapter.setModel(model);
    }

    @Override
    public void onError(ErrorMsg msg) {

        listView.finishLoading();
        // Makes sure the error view exists before it is used below.
        initEmptyView();

        emptyView.hideLoading();

        // With no page yet, the full error view with a tap-to-reload prompt covers the list; once
        // a page has loaded, a toast leaves the old content in view.
        if (this.homeModel == null) {
            emptyView.setVisible(true);
            emptyView.showErrorInfo(0, msg.getMessage() + "，点击重新加载");
        } else {
            ToastUtils.show(context, msg.getMessage());
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        presenter.loadHomePage();
    }

    @Override
    public boolean canLoadMore() {
        // Always false: the home page is treated as a single page.
        return false;
    }
}
