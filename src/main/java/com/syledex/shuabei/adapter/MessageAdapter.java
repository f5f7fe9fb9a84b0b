/*
 * Lists messages in a RecyclerView, and each row shows an unread dot, a title, a relative time and
 * a summary. Tapping a row marks the message read, both in its AdsBean and through HomeApi, then
 * opens a screen chosen by the prefix of the message's action. Last, it rebinds that row so the
 * unread dot disappears.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.melvono.utils.DateUtils;
import com.syledex.shuabei.R;
import com.syledex.shuabei.activity.ActiveListActivity;
import com.syledex.shuabei.activity.BuyingActivity;
import com.syledex.shuabei.activity.UsuallyWebViewActivity;
import com.syledex.shuabei.model.AdsBean;
import com.syledex.shuabei.net.api.HomeApi;
import com.syledex.shuabei.utils.JumpProtocol;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 消息列表
 */
public class MessageAdapter extends BaseRecyclerAdapter {
    public MessageAdapter(Context mContext, List data) {
        super(mContext, data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAdsMesViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAdsMesViewHolder(parent, viewType);
    }

    public BaseViewHolder createAdsMesViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_mes, null);
        AdsMesViewHolder holder = new AdsMesViewHolder(view);
        holder.setItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                AdsBean bean = (AdsBean) getItem(position);
                // Changed locally so the rebind at the end hides the unread dot, independent of
                // the server call below.
                bean.setReaded("1");
                String action = bean.getAction();
                HomeApi.getInstance().markMessagesRead(bean.getMsgid());
                // Prefixes are tested in order and the first match wins; an action that matches
                // none only marks the message read. For a web action the URL is everything after
                // the first url=, so an action ending in ?url=page gives page.
                if (action.startsWith(JumpProtocol.WEB)) {
                    int i = action.indexOf("url=");
                   String indexUrl = action.substring(i + 4, action.length());
                    UsuallyWebViewActivity.start(context, indexUrl, bean.getTitle() ,true);
                } else if (action.startsWith(JumpProtocol.ACT_ALL)) {
                    ActiveListActivity.start(context);
                } else if (action.startsWith(JumpProtocol.ACT_DAY)) {
                    BuyingActivity.start(context);
                }
                notifyItemChanged(position);
            }
        });
        return holder;
    }

    class AdsMesViewHolder extends BaseViewHolder {
        public ImageView pointView;//未读标记
        public TextView titleView;//设置标题
        public TextView timeView;//设置时间
        public TextView infoView;//设置内容

        public AdsMesViewHolder(View itemView) {
            super(itemView);
            pointView = (ImageView) itemView.findViewById(R.id.iv_point);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            infoView = (TextView) itemView.findViewById(R.id.tv_info);

        }
    }

    public void bindAdsMesViewHolder(BaseViewHolder holder, int position) {
        AdsMesViewHolder adsHolder = (AdsMesViewHolder) holder;
        AdsBean model = (AdsBean) this.getItem(position);
        // Only the exact value 0 shows the dot; null or any other value hides it, and INVISIBLE
        // keeps the title's position fixed.
        if ("0".equals(model.getReaded())) {
            adsHolder.pointView.setVisibility(View.VISIBLE);
        } else {
            adsHolder.pointView.setVisibility(View.INVISIBLE);
        }
        adsHolder.titleView.setText(model.getTitle());


        // A time that cannot be parsed hides the time view, so a recycled row does not show stale
        // text.
        if (parseDate(model.getCreate_time()) != null) {
            adsHolder.timeView.setVisibility(View.VISIBLE);
            adsHolder.timeView.setText(DateUtils.formatRelativeTime(parseDate(model.getCreate_time())));
        } else {
            adsHolder.timeView.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(model.getSummary())){
            adsHolder.infoView.setText(model.getSummary());
        } else {
            // Cleared explicitly so a recycled holder does not keep the previous message's
            // summary.
            adsHolder.infoView.setText("");
        }
    }

    /**
     * Parses text in the form yyyy-MM-dd HH:mm:ss in the device's default time zone, and returns
     * null when parsing throws, whether the string is null or malformed.
     */
    private Date parseDate(String str) {
        Date date = null;
        try {

            // A new format is created on each call, so no SimpleDateFormat, which keeps parsing
            // state, is shared between calls.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = format.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
}
