/*
 * Edits one text value: the caller passes a label and the current text through intent extras, and
 * the toolbar item saves it. On save, non-empty input is sent to UserPresenter.updateName and
 * returned to the caller as EXTRA_ITEM_CONTENT with RESULT_OK, then the screen closes. Empty input
 * only shows a toast. Only a caller that opened this screen through startForResult receives the
 * result.
 */
package com.syledex.shuabei.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.melvono.utils.ToastUtils;
import com.syledex.shuabei.R;
import com.syledex.shuabei.presenter.UserPresenter;

public class EditActivity extends ToolBarActivity implements Toolbar.OnMenuItemClickListener {
    public static final String EXTRA_ITEM_NAME = "itemName";
    public static final String EXTRA_ITEM_CONTENT = "itemContent";
    @Bind(R.id.tv_name)
    TextView nameView;
    @Bind(R.id.et_content)
    EditText contentEdit;
    private UserPresenter presenter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edittext);
        ButterKnife.bind(this);
        setTitle("个人资料");
        presenter = new UserPresenter(this);
        String name = getIntent().getStringExtra(EXTRA_ITEM_NAME);
        String content = getIntent().getStringExtra(EXTRA_ITEM_CONTENT);
        // Missing extras leave the layout's default texts in place.
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
        if (!TextUtils.isEmpty(content)) {
            contentEdit.setText(content);
            // Places the cursor after the existing text, so typing appends to it.
            contentEdit.setSelection(content.length());
        }
        setMenuItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_right_text, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public static void start(Context context, String itemName, String itemContent) {
        Intent intent = new Intent(context, EditActivity.class);
        intent.putExtra(EXTRA_ITEM_NAME, itemName);
        intent.putExtra(EXTRA_ITEM_CONTENT, itemContent);
        context.startActivity(intent);
    }
    /**
     * The requestCode comes back in the caller's onActivityResult together with the edited text.
     */
    public static void startForResult(Activity activity, int requestCode, String itemName, String itemContent) {
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra(EXTRA_ITEM_NAME, itemName);
        intent.putExtra(EXTRA_ITEM_CONTENT, itemContent);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override public boolean onMenuItemClick(MenuItem item) {
        String content = contentEdit.getText().toString();
        // Only an empty string is rejected, so whitespace-only input passes.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, "输入不能为空");
        } else {
            presenter.updateName(content);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_ITEM_CONTENT, content);
            // The result must be set before onBackPressed, which normally finishes the activity
            // and delivers it.
            setResult(Activity.RESULT_OK, intent);
            onBackPressed();
        }
        return false;
    }
}
