/*
 * Screen with one clickable row. A tap tries to open another installed app's launcher activity by
 * explicit component name; if that start throws, a toast says the client was not found. Other
 * screens open this screen through start(Context).
 */
package com.syledex.shuabei.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.melvono.utils.ToastUtils;
import com.syledex.shuabei.R;

public class EsqActivity extends ToolBarActivity implements View.OnClickListener {


    @Bind(R.id.rl_esq)
    RelativeLayout rlEsq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esq);
        ButterKnife.bind(this);
        setTitle("联系客服");
        rlEsq.setOnClickListener(this);

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, EsqActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent();
            // The target is explicit, so if that package is not installed, startActivity throws
            // ActivityNotFoundException, which the catch below turns into the toast.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK opens the other app in its own task instead of stacking it on this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(this, "未检测到微信客户端");
        }
    }
}
