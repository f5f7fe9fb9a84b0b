/*
 * Lists the payment options for one card in a pull-to-load list, reading the data from the shared
 * TemporaryValue.cardList rather than from the intent. onCreate sets the optional title and, when
 * cardList is non-null, builds a PayListAdapter from its pay list and card; with a null cardList
 * the list gets no adapter. showGuidance, enableConfirm and resetCheckbox are public so other code
 * can drive the overlay and the payment dialog. showPayDialog builds a selection dialog whose
 * "none" checkbox clears TemporaryValue.payItem and enables confirmation.
 */
package com.syledex.shuabei.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.melvono.utils.DisplayUtils;
import com.cn.melvono.utils.SPUtils;
import com.cn.melvono.widget.pullrecyclerview.PullToLoadView;
import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.PayListAdapter;
import com.syledex.shuabei.adapter.PayListDialogAdapter;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.model.CardListBean;
import com.syledex.shuabei.widget.CustomException;

/**
 * description 支付列表
 */
public class PayListActivity extends ToolBarActivity {

    @Bind(R.id.rlv_list)
    PullToLoadView rlvList;
    @Bind(R.id.empty)
    ViewStub vsEmpty;
    @Bind(R.id.rl_guidance)
    RelativeLayout rlGuidance;
    @Bind(R.id.top)
    View vTop;

    /**
     * Holds the affirm and "none" checkbox views only after showPayDialog has built the dialog;
     * they are null before that.
     */
    CustomException customException;

    private PayListAdapter adapter;

    private ImageView noneCheckBox;//不选
    private TextView affirmButton;//确定

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CARD = "card";
    /**
     * Defaults to an empty string, so the dialog's name line is blank when no title extra was
     * passed.
     */
    private String title = "";
    private boolean firstDialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_list);
        ButterKnife.bind(this);

        // A null or empty title extra leaves the toolbar's default title in place.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TITLE))) {
            title = getIntent().getStringExtra(EXTRA_TITLE);
            setTitle(title);
        }

        rlvList.setLayoutManager(new LinearLayoutManager(this));
        CardListBean cardList = TemporaryValue.cardList;
        if (null != cardList) {
            adapter = new PayListAdapter(this, cardList.getPaylist(), cardList.getCard());
            rlvList.setAdapter(adapter);
        }
    }

    public static void start(Context context, String title, CardListBean cardList) {
        Intent intent = new Intent(context, PayListActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        // putExtra with CardListBean compiles only if that type is Serializable or Parcelable;
        // onCreate still reads the card list from TemporaryValue.
        intent.putExtra(EXTRA_CARD, cardList);
        context.startActivity(intent);
    }

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, PayListActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * height is in dp and becomes vTop's pixel height through DisplayUtils.dipToPx; tapping the
     * overlay hides it and stores "result_first" as "1".
     */
    public void showGuidance(int height) {
        rlGuidance.setVisibility(View.VISIBLE);
        rlGuidance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlGuidance.setVisibility(View.GONE);
                SPUtils.put(PayListActivity.this, "result_first", "1");
            }
        });
        // Fresh layout params replace vTop's current ones, giving full width and the computed
        // height.
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll.height = DisplayUtils.dipToPx(this, height);
        vTop.setLayoutParams(ll);
    }

    /**
     * 显示支付选择弹框
     */
    private void showPayDialog() {
        firstDialog = false;
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay, null);
        // Reads TemporaryValue.cardList without a null check, so it must be set before this dialog
        // is built.
        final PayListDialogAdapter adapter = new PayListDialogAdapter(this, TemporaryValue.cardList.getPaylist());
        Dialog dialog = new Dialog(this, R.style.dialog);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
        ListView lvPay = (ListView) view.findViewById(R.id.lv_pay);
        noneCheckBox = (ImageView) view.findViewById(R.id.iv_none);
        TextView tvNoSelect = (TextView) view.findViewById(R.id.tv_no_select);
        affirmButton = (TextView) view.findViewById(R.id.tv_affirm);
        // The tag holds the checkbox state, "0" unchecked and "1" checked. Checking clears
        // payItem, redraws the options and enables confirm, while unchecking only resets the tag
        // and icon.
        noneCheckBox.setTag("0");
        noneCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView iv = (ImageView) v;
                if ("0".equals(v.getTag())) {
                    v.setTag("1");
                    TemporaryValue.payItem = null;
                    iv.setImageResource(R.mipmap.icon_checkbox_select);
                    adapter.notifyDataSetChanged();
                    enableConfirm();
                } else {
                    v.setTag("0");
                    iv.setImageResource(R.mipmap.icon_checkbox);
                }
            }
        });
        tvNoSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        affirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A transparent decor leaves only the inflated layout's own background visible.
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        tvName.setText(title);
        // Prefixes the card amount with the fullwidth yuan sign.
        tvMoney.setText("\uffe5" + TemporaryValue.cardList.getCard().getMoney());
        lvPay.setAdapter(adapter);
        dialog.setContentView(view);
        dialog.show();
    }

    public void enableConfirm() {
        // Does nothing until the dialog has created affirmButton.
        if (affirmButton != null) {
            affirmButton.setEnabled(true);
            affirmButton.setTextColor(getResources().getColor(R.color.text_price));
        }
    }

    public void resetCheckbox() {
        // Returns the "none" checkbox to its unchecked "0" state and icon, and only if the dialog
        // has been built.
        if (noneCheckBox != null) {
            noneCheckBox.setTag("0");
            noneCheckBox.setImageResource(R.mipmap.icon_checkbox);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
