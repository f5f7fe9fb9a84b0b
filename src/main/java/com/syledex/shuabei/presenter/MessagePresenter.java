/*
 * Polls the message list on an Android Handler. startPolling schedules the first run after
 * POLL_DELAY, and each run reschedules itself every POLL_INTERVAL until stopPolling. Each run also
 * posts an empty MessagePositionEvent on the Otto bus. The request field keeps at most one request
 * in flight, and the timeline from the last response is sent with the next one. A non-empty
 * response replaces messages. distributeAds then copies each message's id, time and read state
 * onto its ads and adds them to three lists, with duplicates by msgid removed. The getters scan
 * those lists for readed "0".
 */
package com.syledex.shuabei.presenter;

import android.os.Handler;

import com.cn.melvono.http.HttpUtils;
import com.syledex.shuabei.model.AdsBean;
import com.syledex.shuabei.model.MessageBean;
import com.syledex.shuabei.model.MessageModel;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.net.HttpObjectListener;
import com.syledex.shuabei.net.api.HomeApi;
import com.syledex.shuabei.otto.BusProvider;
import com.syledex.shuabei.otto.MessagePositionEvent;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter {
    /**
     * Taken from the latest successful response and sent back on the next getMessageList call. It
     * is null until the first response arrives.
     */
    String timeline;
    /**
     * Non-null while a message request is outstanding. Both listener callbacks reset it.
     */
    Request request;
    /**
     * Replaced wholesale by each response that carries a non-empty list. An empty or missing list
     * keeps the previous messages.
     */
    List<MessageBean> messages = new ArrayList<MessageBean>();
    /**
     * Nothing here removes entries from these three lists, so they accumulate across polls.
     */
    private List<AdsBean> msgboxAds = new ArrayList<>();
    private List<AdsBean> mainBannerAds = new ArrayList<>();
    private List<AdsBean> cardBannerAds = new ArrayList<>();

    // 启动后延迟10s执行第一个请求
    public static final int POLL_DELAY = 10 * 1000;
    // 之后每5分钟执行下一个请求
    public static final int POLL_INTERVAL = 5 * 60 * 1000;

    /**
     * Built with no Looper argument, so it posts to the Looper of the thread that creates the
     * presenter. Polling runs on that thread.
     */
    Handler handler = new Handler();
    HttpObjectListener<MessageModel> messageListener = new HttpObjectListener<MessageModel>(MessageModel.class) {
        @Override
        public void onSuccess(MessageModel model) {
            request = null;
            if (model != null) {
                timeline = model.getTimeline();
                List<MessageBean> list = model.getMsgs();
                if (list != null && list.size() > 0) {
                    messages.clear();
                    messages.addAll(list);
                    distributeAds();
                }
            }
        }

        @Override
        public void onError(ErrorMsg msg) {
            request = null;
        }
    };

    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // If a request is still pending, this tick cancels it and sends nothing. A new request
            // goes out on a later tick, once a callback has cleared request.
            if (request == null) {
                request = HomeApi.getInstance().getMessageList(timeline, messageListener);
            } else {
                HttpUtils.getInstance().cancel(request);
            }
            BusProvider.getBus().post(new MessagePositionEvent(""));
            // Each run reschedules itself, so polling continues until stopPolling removes the
            // pending callback.
            handler.postDelayed(pollRunnable, POLL_INTERVAL);
        }
    };

    final void distributeAds() {
        for (MessageBean msg : messages) {
            // Message-box ads are collected whatever the read state. Banner ads below come only
            // from messages whose readed value is "0", and are themselves set to "0".
            if (msg.getAds().getMsgbox() != null) {
                msg.getAds().getMsgbox().setMsgid(msg.getMsgid());
                msg.getAds().getMsgbox().setCreate_time(msg.getCreate_time());
                msg.getAds().getMsgbox().setReaded(msg.getReaded());
                addUniqueAds(msgboxAds, msg.getAds().getMsgbox());
            }
            if (msg.getReaded().equals("0")) {
                if (msg.getAds().getMain_banner() != null) {
                    msg.getAds().getMain_banner().setMsgid(msg.getMsgid());
                    msg.getAds().getMain_banner().setCreate_time(msg.getCreate_time());
                    msg.getAds().getMain_banner().setReaded("0");
                    addUniqueAds(mainBannerAds, msg.getAds().getMain_banner());
                }
                if (msg.getAds().getCard_banner() != null) {
                    msg.getAds().getCard_banner().setMsgid(msg.getMsgid());
                    msg.getAds().getCard_banner().setCreate_time(msg.getCreate_time());
                    msg.getAds().getCard_banner().setReaded("0");
                    addUniqueAds(cardBannerAds, msg.getAds().getCard_banner());
                }
            }
        }
    }

    /**
     * Deduplicates by msgid and keeps the first bean. If a later poll brings msgid "7" again, the
     * stored ad and its readed value stay unchanged.
     */
    private void addUniqueAds(List<AdsBean> adsList, AdsBean ads) {
        for (AdsBean existing : adsList) {
            if (existing.getMsgid().equals(ads.getMsgid())) {
                return;
            }
        }
        adsList.add(ads);
    }

    public List<AdsBean> getMsgboxAds() {
        return msgboxAds;
    }

    /**
     * True as soon as any message-box ad has readed "0". An empty list gives false.
     */
    public boolean hasUnreadMsgbox() {
        boolean status = false;
        for (int i = 0; i < msgboxAds.size(); i++) {
            if (msgboxAds.get(i).getReaded().equals("0")) {
                status = true;
                break;
            }
        }
        return status;
    }

    /**
     * Returns the earliest-added banner whose readed is "0". Returns null when there is none,
     * including when the list is empty.
     */
    public AdsBean getUnreadMainBanner() {
        for (int i = 0; i < mainBannerAds.size(); i++) {
            if (mainBannerAds.get(i).getReaded().equals("0")) {
                return mainBannerAds.get(i);
            }
        }
        return null;
    }

    public AdsBean getUnreadCardBanner() {
        for (int i = 0; i < cardBannerAds.size(); i++) {
            if (cardBannerAds.get(i).getReaded().equals("0")) {
                return cardBannerAds.get(i);
            }
        }
        return null;
    }

    public void startPolling() {
        handler.postDelayed(pollRunnable, POLL_DELAY);
    }

    public void stopPolling() {
        handler.removeCallbacks(pollRunnable);
    }
}
