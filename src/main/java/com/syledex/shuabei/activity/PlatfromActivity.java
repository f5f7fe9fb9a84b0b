/*
 * Asks ComputePresenter for the card platforms that fit a scene and shows them as fragment pages
 * in a ViewPager with tabs. The subParams string from the launching intent goes with every
 * request. onPlatformsLoaded keeps the returned txid, which calculate then sends back with the
 * amount the user entered. Results and errors come back through the PlatinfoController callbacks,
 * which close the loading dialog opened by the request. Returning from the add-card screen
 * triggers a new request in onResume, and onDestroy records any pending payment item held in
 * TemporaryValue.
 */
package com.syledex.shuabei.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.melvono.utils.DialogUtils;
import com.cn.melvono.utils.DisplayUtils;
import com.cn.melvono.utils.SPUtils;
import com.cn.melvono.utils.StringUtils;
import com.cn.melvono.utils.ToastUtils;
import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.PlatformPageAdapter;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.controller.PlatinfoController;
import com.syledex.shuabei.model.PlatformItemBean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.otto.AmountEvent;
import com.syledex.shuabei.otto.BusProvider;
import com.syledex.shuabei.presenter.ComputePresenter;
import com.syledex.shuabei.utils.UmengClickAgentUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatfromActivity extends ToolBarActivity implements PlatinfoController {

    @Bind(value = {R.id.tabs})
    TabLayout tabLayout;

    @Bind(value = {R.id.viewPager})
    ViewPager viewPager;

    @Bind(value = {R.id.tv_add_card})
    TextView addCardView;

    @Bind(value = {R.id.ll_no_card})
    LinearLayout noCardLayout;

    @Bind(value = {R.id.ll_content})
    LinearLayout contentLayout;

    @Bind(value = {R.id.rl_guidance})
    RelativeLayout guidanceLayout;

    @Bind(value = {R.id.top})
    View topView;

    /**
     * Reassigned by each request and dismissed in both callbacks, so only the most recent dialog
     * is closed.
     */
    private Dialog loadingDialog;

    private ComputePresenter computePresenter;

    private PlatformPageAdapter pagerAdapter;

    public static final String EXTRA_TITLE = "title";

    private String title;

    public static final String EXTRA_SUBPARAMS = "subparams";

    private String subParams;

    private String txid;

    private String amount;

    /**
     * Set when the add-card screen is opened and cleared by onResume, so one reload follows each
     * visit.
     */
    boolean needsRefresh = false;

    /**
     * Stays 0 until the first non-empty result and is not changed when later results only update
     * the adapter.
     */
    private int pageCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supter_shops);
        ButterKnife.bind(this);
        // Without a title extra the title field stays null, and getPageTitle returns null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TITLE))) {
            title = getIntent().getStringExtra(EXTRA_TITLE);
            setTitle(title);
        }
        addCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needsRefresh = true;
                BankListActivity.start(PlatfromActivity.this);
            }
        });
        subParams = getIntent().getStringExtra(EXTRA_SUBPARAMS);
        computePresenter = new ComputePresenter();
        computePresenter.setPlatinfoController(this);
        // txid is still null on this first request. onPlatformsLoaded fills it in.
        computePresenter.submitReport(this.txid, "", subParams);
        loadingDialog = DialogUtils.createLoadingDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            needsRefresh = false;
            // This reload passes the amount field, which stays null until calculate has run.
            computePresenter.submitReport(this.amount, "", subParams);
            loadingDialog = DialogUtils.createLoadingDialog(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // payItem is static shared state; it is cleared after being appended, so the same item is
        // recorded once.
        if (TemporaryValue.payItem != null) {
            HtApplication.getInstance().appendConsume(subParams, txid, amount,TemporaryValue.payItem.getBindid(),
                    TemporaryValue.payItem.getCaption(), TemporaryValue.payItem.getTotal().getPoint(),
                    TemporaryValue.payItem.getTotal().getValue());
            TemporaryValue.payItem = null;
        }
    }

    public String getPageTitle() {
        return title;
    }

    public void showGuidance(int topMargin) {
        // leave room for the tab bar when several pages are shown
        topMargin = pageCount > 1 ? topMargin + 40 : topMargin;
        guidanceLayout.setVisibility(View.VISIBLE);
        guidanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guidanceLayout.setVisibility(View.GONE);
                // Stores a flag under the calculate_first key when the overlay is dismissed.
                SPUtils.put(PlatfromActivity.this, "calculate_first", "1");
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout
                .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Example: topMargin 50 with three pages gives 90 dip, and with one page it stays 50; the
        // dip value is converted to pixels for topView's height.
        params.height = DisplayUtils.dipToPx(this, topMargin);
        topView.setLayoutParams(params);
    }

    public static void startActivity(Context context, String title, String subparam) {
        Intent intent = new Intent(context, PlatfromActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SUBPARAMS, subparam);
        context.startActivity(intent);
    }

    /**
     * The parameter shadows the field. The amount is kept in the field and sent first, while
     * the previously loaded txid is sent second.
     */
    public void calculate(String amount) {
        loadingDialog = DialogUtils.createLoadingDialog(this, "正在计算");
        this.amount = amount;
        computePresenter.submitReport(amount, this.txid, subParams);
        // The scene entry is read from subParams and sent as an analytics event only when it is
        // non-empty.
        Map<String, String> subMap = StringUtils.splitToMap(subParams, ";");
        if (!TextUtils.isEmpty(subMap.get("scene"))) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("Scene", subMap.get("scene"));
            UmengClickAgentUtil.recordEventWithParams(this, UmengClickAgentUtil.calculateEvent, map);
        }
    }

    @Override
    public void onPlatformsLoaded(String txid, List<PlatformItemBean> platforms) {
        // Each request opens a dialog, so each result closes it if it is still showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The txid is stored before the platform checks, so even a null or empty result replaces
        // it.
        this.txid = txid;
        // A null list means no usable card, and the empty prompt replaces the content. An empty
        // list only shows a toast and leaves visibility as it was.
        if (platforms == null) {
            noCardLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.INVISIBLE);
        } else if (platforms.size() == 0) {
            ToastUtils.show(this, "数据异常");
        } else {
            noCardLayout.setVisibility(View.INVISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            // The adapter is built once; later results swap its fragments and keep the existing
            // tab setup.
            if (pagerAdapter == null) {
                pagerAdapter = new PlatformPageAdapter(getSupportFragmentManager(), platforms);
                viewPager.setAdapter(pagerAdapter);
                this.pageCount = platforms.size();
                // With one page the tab bar is hidden; with more, the tabs are tied to the pager.
                if (platforms.size() == 1) {
                    this.tabLayout.setVisibility(View.GONE);
                } else {
                    tabLayout.setupWithViewPager(viewPager);
                }
            } else {
                pagerAdapter.updateFragments(platforms);
            }
            // Every page shows the amount the cards were computed for.
            BusProvider.getBus().post(new AmountEvent(amount, true));
        }
    }

    @Override
    public void onError(ErrorMsg msg) {
        // Errors close the dialog and show the server message but leave the current pages in
        // place.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtils.show(this, msg.getMessage());
    }
}
