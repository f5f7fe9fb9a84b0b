/*
 * Lists the message-box ads held by the application's message presenter, reading them once when
 * the screen is created. When that list is null or empty, a placeholder image and text are shown.
 */
package com.syledex.shuabei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.MessageAdapter;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.model.AdsBean;

import java.util.List;

public class MessageActivity extends ToolBarActivity {

    @Bind(R.id.rlv_list)
    RecyclerView rlvList;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.tv_toast)
    TextView tvToast;
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        ButterKnife.bind(this);
        setTitle("消息中心");
        // A RecyclerView lays out nothing without a layout manager, so one is set before the
        // adapter.
        rlvList.setLayoutManager(new LinearLayoutManager(this));
        List<AdsBean> messageList = HtApplication.getInstance().messagePresenter.getMsgboxAds();
        // Null and empty both count as no messages. The adapter still receives the list exactly as
        // read, including null.
        if (messageList == null || messageList.size() == 0) {
            ivImage.setVisibility(View.VISIBLE);
            tvToast.setVisibility(View.VISIBLE);
        }
        adapter = new MessageAdapter(this, messageList);
        rlvList.setAdapter(adapter);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }
}
