/*
 * Settings screen with two rows: one opens the about screen, and the other logs out through
 * UserPresenter. The activity passes itself as the OperationController for logout. onFinished then
 * closes the screen, and onError shows the server message while the screen stays open.
 */
package com.syledex.shuabei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.melvono.utils.ToastUtils;
import com.syledex.shuabei.R;
import com.syledex.shuabei.controller.OperationController;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.presenter.UserPresenter;

public class SettingActivity extends ToolBarActivity implements View.OnClickListener, OperationController {
    @Bind(value = {R.id.ll_about})
    LinearLayout aboutLayout;

    @Bind(value = {R.id.ll_out})
    LinearLayout logoutLayout;
    private UserPresenter userPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setTitle("设置");
        userPresenter = new UserPresenter(this);
        aboutLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_about:
                AboutActivity.start(this);
                break;
            case R.id.ll_out:
                // The outcome arrives later through onFinished or onError on this activity.
                userPresenter.logout(this);
                break;
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onFinished() {
        // Leaves the settings screen once logout has completed.
        this.onBackPressed();
    }

    @Override
    public void onError(ErrorMsg msg) {
        ToastUtils.show(this, msg.getMessage());
    }
}
