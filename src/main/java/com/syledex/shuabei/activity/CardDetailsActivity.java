/*
 * Shows one followed credit card, identified by the bind id passed in the intent: a header with
 * its logo, name and extra text, and two tabs holding a record list and an equities list. onCreate
 * finishes at once when the id is missing. Otherwise it registers this activity as CardPresenter's
 * CardController and calls loadCardDetail, after which the presenter reports through onCardLoaded,
 * onRecordsLoaded, onEquitiesLoaded or onError. Tapping the header opens the edit screen with the
 * loaded card's data. The toolbar item asks for confirmation before deleteCard runs and the screen
 * closes.
 */
package com.syledex.shuabei.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.melvono.imageloader.ImageLoader;
import com.cn.melvono.utils.DialogUtils;
import com.cn.melvono.utils.ToastUtils;
import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.DetailsTabPageAdapter;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.controller.CardController;
import com.syledex.shuabei.controller.OperationController;
import com.syledex.shuabei.fragment.QuanYiFragment;
import com.syledex.shuabei.fragment.RecordListFragment;
import com.syledex.shuabei.model.CardBean;
import com.syledex.shuabei.model.EquitiesBean;
import com.syledex.shuabei.model.RecordBean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.presenter.CardPresenter;
import com.syledex.shuabei.widget.CustomException;

import java.util.List;

/**
 * 信用卡详情界面
 */
public class CardDetailsActivity extends ToolBarActivity implements Toolbar.OnMenuItemClickListener,
        View.OnClickListener, CardController {
    /**
     * Intent extra key for the bind id: start writes it and onCreate reads it.
     */
    public static final String EXTRA_BIND_ID = "bindid";


    /**
     * Tab titles in page order: index 0 goes to RecordListFragment and index 1 to QuanYiFragment.
     */
    private static final String[] tabTitles = new String[]{"收益明细", "专享权益"};
    /**
     * Created with the activity instance, so the callbacks below can cast fragments[0] and
     * fragments[1] to their concrete types. The order must match tabTitles and those casts.
     */
    private Fragment[] fragments ={RecordListFragment.newInstance(tabTitles[0]),
            QuanYiFragment.newInstance(tabTitles[1])};


    @Bind(R.id.iv_bank_logo)
    ImageView bankLogo;
    @Bind(R.id.tv_name)
    TextView cardName;
    @Bind(R.id.tv_info)
    TextView cardInfo;
    @Bind(R.id.rl_card_info)
    RelativeLayout cardInfoLayout;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.rl_empty)
    CustomException emptyView;
    @Bind(R.id.ll_mes)
    LinearLayout messageLayout;
    /**
     * Null until onCardLoaded runs, and onClick checks it before use.
     */
    private CardBean card;
    CardPresenter presenter;
    String bindId;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_details);
        ButterKnife.bind(this);
        setTitle("信用卡详情");
        // A missing or empty bind id shows a toast and finishes without creating the presenter or
        // the reload listener.
        if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_BIND_ID))) {
            ToastUtils.show(this, "未获得该卡信息");
            finish();
        } else {
            bindId = getIntent().getStringExtra(EXTRA_BIND_ID);
            presenter = new CardPresenter();
            setMenuItemClickListener(this);

            cardInfoLayout.setOnClickListener(this);
            presenter.setCardController(this);
            // The adapter receives the same array that the record and equity callbacks cast into.
            viewPager.setAdapter(new DetailsTabPageAdapter(getSupportFragmentManager(), fragments));
            tabLayout.setupWithViewPager(viewPager);
            emptyView.setOnClickReLoadListener(new ReloadListener(this));
            emptyView.showLoading();
            presenter.loadCardDetail(bindId);
        }
        // Runs on both branches, including the one that has just called finish.
        messageLayout.setOnClickListener(new EarningsHelpListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_right_text, menu);
        // EditActivity also inflates menu_right_text. Here its first item is retitled to the
        // unfollow label.
        MenuItem item = menu.getItem(0);
        item.setTitle("取消关注");
        return super.onCreateOptionsMenu(menu);
    }

    public static void start(Context context, String mBindId) {
        Intent intent = new Intent(context, CardDetailsActivity.class);
        intent.putExtra(EXTRA_BIND_ID, mBindId);
        context.startActivity(intent);
    }
    @Override public void onCardLoaded(CardBean event) {
        this.card = event;
        emptyView.hideLoading();
        // Cardinfo may be null. In that case the logo and name keep their layout defaults, while
        // the extra text below is still applied.
        if(card.getCardinfo() != null) {
            ImageLoader.displayImage(this, card.getCardinfo().getBanklogo(), bankLogo);
            cardName.setText(card.getCardinfo().getCardname());
        }
        // A null or empty extra hides the info line instead of showing a blank row.
        if (TextUtils.isEmpty(card.getExtra())) {
            cardInfo.setVisibility(View.GONE);
        } else {
            cardInfo.setVisibility(View.VISIBLE);
            cardInfo.setText(card.getExtra());
        }
    }

    @Override public void onRecordsLoaded(List<RecordBean> event) {
        // A null or empty list shows the fragment's empty state instead of data.
        if(event !=null && event.size() > 0) {
            ((RecordListFragment)fragments[0]).setData(event);
        } else {
            ((RecordListFragment)fragments[0]).showEmpty();
        }
    }

    @Override public void onEquitiesLoaded(List<EquitiesBean> event) {
        // Same rule as for records, applied to the second tab.
        if(event !=null && event.size() > 0) {
            ((QuanYiFragment)fragments[1]).setData(event);
        } else {
            ((QuanYiFragment)fragments[1]).showEmpty();
        }
    }

    @Override public void onError(ErrorMsg error) {
        // The reload prompt set here calls loadCardDetail again through ReloadListener.
        emptyView.hideLoading();
        emptyView.setVisible(true);
        emptyView.showErrorInfo(0, error.getMessage() + "，点击重新加载");
    }

    @Override public void onClick(View v) {
        // card details are not loaded yet
        if (card == null || card.getCardinfo() == null) {
            return;
        }
        // Passes the bind id, plus the logo, name, holder and number of the loaded card, to the
        // edit screen.
        UpdataCardActivity.start(this, bindId, card.getCardinfo().getBanklogo(), card.getCardinfo().getCardname(),
                card.getCardholder(), card.getCardno());
    }

    @Override public boolean onMenuItemClick(MenuItem item) {
        //取消关注
        DialogUtils.showConfirmDialog(this, "确定要取消关注吗", new UnfollowConfirmListener(this),
                new UnfollowCancelListener(this));
        // The unfollow runs only from the dialog: UnfollowConfirmListener deletes the card,
        // UnfollowCancelListener just dismisses.
        return false;
    }

    /**
     * Reuses the bind id saved in onCreate, so a reload asks for the same card.
     */
    static class ReloadListener implements CustomException.ReLoadDataListener{
        final CardDetailsActivity activity;

        ReloadListener(CardDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReload() {
            activity.presenter.loadCardDetail(activity.bindId);
        }
    }

    /**
     * Opens a web page with a fixed address and title. The final true is passed straight to
     * UsuallyWebViewActivity.start.
     */
    static class EarningsHelpListener implements View.OnClickListener{
        final CardDetailsActivity activity;

        EarningsHelpListener(CardDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            UsuallyWebViewActivity.start(activity, "http://www.app.example/faq/shouyi.html",
                    "刷卡收益", true);
        }
    }

    static class UnfollowConfirmListener implements DialogInterface.OnClickListener{
        final CardDetailsActivity activity;

        UnfollowConfirmListener(CardDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // DeleteResult receives this listener, and through it the activity, for its callbacks.
            activity.presenter.deleteCard(activity.bindId, new DeleteResult(this));
        }

        static class DeleteResult implements OperationController{
            final UnfollowConfirmListener dialogListener;

            DeleteResult(UnfollowConfirmListener dialogListener) {
                this.dialogListener = dialogListener;
            }

            /**
             * On success a toast is shown, the shared TemporaryValue.needRefresh flag is raised
             * and the screen is closed, in that order. The flag is left for other code to read.
             */
            @Override public void onFinished() {
                ToastUtils.show(dialogListener.activity, "已取消关注");
                TemporaryValue.needRefresh = true;
                dialogListener.activity.onBackPressed();
            }

            /**
             * On failure the screen stays open and only the error message is shown.
             */
            @Override public void onError(ErrorMsg error) {
                ToastUtils.show(dialogListener.activity, error.getMessage());
            }
        }
    }

    static class UnfollowCancelListener implements DialogInterface.OnClickListener{
        final CardDetailsActivity activity;

        UnfollowCancelListener(CardDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only dismisses the dialog: nothing is sent to the presenter.
            dialog.dismiss();
        }
    }
}
