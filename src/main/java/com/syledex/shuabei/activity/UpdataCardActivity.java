/*
 * Lets the user edit the holder name and card number of a bound card. The launching intent carries
 * the bind id, logo URL, card name, holder name and card number. Each non-empty extra fills its
 * view, and the toolbar's menu item submits the form. A valid submit calls
 * CardPresenter.updateCard with this activity as its OperationController. Success shows a toast,
 * sets TemporaryValue.needRefresh and goes back; failure shows the error message as a toast.
 */
package com.syledex.shuabei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.melvono.imageloader.ImageLoader;
import com.cn.melvono.utils.ToastUtils;
import com.syledex.shuabei.R;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.controller.OperationController;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.presenter.CardPresenter;

/**
 * 更新账户信息
 */
public class UpdataCardActivity extends ToolBarActivity implements Toolbar.OnMenuItemClickListener, OperationController {

    @Bind(R.id.iv_bank_logo) ImageView bankLogo;
    @Bind(R.id.tv_name) TextView cardNameView;
    @Bind(R.id.et_name) EditText nameInput;
    @Bind(R.id.et_card_num) EditText cardNumInput;

    private CardPresenter presenter;
    /**
     * bindId comes straight from the intent and is passed to updateCard unchanged, even when it is
     * null.
     */
    private String bindId;
    public static final String NAME_KEY = "name";
    public static final String BANK_LOGO_KEY = "banklogo";
    public static final String CARD_NAME_KEY = "cardname";
    public static final String BIND_ID_KEY = "bindid";
    public static final String CARD_NO_KEY = "cardno";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata_card);
        ButterKnife.bind(this);
        setTitle("账户详情");
        presenter = new CardPresenter();

        // Stored for the submit; it is the only extra not shown on screen.
        bindId = getIntent().getStringExtra(BIND_ID_KEY);
        if (!TextUtils.isEmpty(getIntent().getStringExtra(BANK_LOGO_KEY)))
            ImageLoader.displayImage(this, getIntent().getStringExtra(BANK_LOGO_KEY), bankLogo);
        if (!TextUtils.isEmpty(getIntent().getStringExtra(CARD_NAME_KEY)))
            cardNameView.setText(getIntent().getStringExtra(CARD_NAME_KEY));
        if (!TextUtils.isEmpty(getIntent().getStringExtra(NAME_KEY))) {
            nameInput.setText(getIntent().getStringExtra(NAME_KEY));
            // Puts the cursor after the prefilled name, for example at position 3 for a
            // three-character name.
            nameInput.setSelection(getIntent().getStringExtra(NAME_KEY).length());
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(CARD_NO_KEY)))
            cardNumInput.setText(getIntent().getStringExtra(CARD_NO_KEY));

        // The toolbar listener receives clicks on the item from menu_right_text; onMenuItemClick
        // does not check which item was clicked.
        setMenuItemClickListener(this);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_right_text, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public static void start(Context context, String bindId, String bankLogo,
            String cardName, String name, String cardNo) {
        Intent intent = new Intent(context, UpdataCardActivity.class);
        intent.putExtra(BIND_ID_KEY, bindId);
        intent.putExtra(BANK_LOGO_KEY, bankLogo);
        intent.putExtra(CARD_NAME_KEY, cardName);
        intent.putExtra(NAME_KEY, name);
        intent.putExtra(CARD_NO_KEY, cardNo);
        context.startActivity(intent);
    }

    @Override public boolean onMenuItemClick(MenuItem item) {
        String name = nameInput.getText().toString();
        String card = cardNumInput.getText().toString();
        // Only the name is checked; the card number is sent exactly as typed, empty included.
        if (TextUtils.isEmpty(name))
            ToastUtils.show(this, "请填写正确的卡主姓名");
        else
            presenter.updateCard(bindId, name, card, this);
        return false;
    }

    @Override public void onFinished() {
        ToastUtils.show(this, "更新信息成功");
        // Sets a shared static flag that other code can read to know the card data changed.
        TemporaryValue.needRefresh = true;
        // The activity leaves through onBackPressed only after the success message, so a failed
        // update keeps the form open for another try.
        onBackPressed();
    }

    @Override public void onError(ErrorMsg msg) {
        ToastUtils.show(this, msg.getMessage());
    }
}
