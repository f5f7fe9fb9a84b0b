/*
 * Receives push SDK callbacks and keeps the last known topic, alias, registration id, account and
 * accept-time window in instance fields. Arriving and pass-through messages record a topic or
 * alias and log it. A clicked notification treats its content as a jump link and starts the
 * matching activity, falling back to MainActivity. Command results update a field only when the
 * result code is 0.
 */
package com.syledex.shuabei.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cn.melvono.utils.LogUtil;
import com.syledex.shuabei.activity.ActiveListActivity;
import com.syledex.shuabei.activity.BuyingActivity;
import com.syledex.shuabei.activity.MainActivity;
import com.syledex.shuabei.activity.UsuallyWebViewActivity;
import com.syledex.shuabei.utils.JumpProtocol;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver {
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mRegId;
    private String mAlias;
    private String mTopic;
    private String mStartTime;
    private String mEndTime;
    private String mAccount;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // A topic takes precedence; the alias is recorded only when the message has no topic. The
        // log prints both fields, so the one not set here shows whatever this instance held
        // before.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())){
            mAlias = message.getAlias();
        }
        LogUtil.debug("onReceivePassThroughMessage:"+"标签：" + mTopic + "别名:" + mAlias);
        Message.obtain();
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtil.debug("onNotificationMessageClicked:"+"标题："+message.getTitle()+",内容:"+message.getContent()+",描述:"+message.getDescription());
        // 处理点击推送内容
        if (!TextUtils.isEmpty(message.getContent())) {
            String link = message.getContent();
            if (link.startsWith(JumpProtocol.WEB)) {
                //开启web页面
                String url = link.substring(link.indexOf("url=") + "url=".length(), link.length());
                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                // Activity, and Android refuses to start an activity from such a context without
                // it.
                UsuallyWebViewActivity.start(Intent.FLAG_ACTIVITY_NEW_TASK, context, url, message.getTitle());
            } else if (link.startsWith(JumpProtocol.ACT_ALL)) {
                //全部活动页
                ActiveListActivity.startWithFlags(Intent.FLAG_ACTIVITY_NEW_TASK, context);
            } else if (link.startsWith(JumpProtocol.ACT_DAY)) {
                BuyingActivity.start(Intent.FLAG_ACTIVITY_NEW_TASK, context);
            } else {
                MainActivity.startWithFlags(Intent.FLAG_ACTIVITY_NEW_TASK, context);
            }
        } else {
            MainActivity.startWithFlags(Intent.FLAG_ACTIVITY_NEW_TASK, context);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())){
            mAlias = message.getAlias();
        }
        LogUtil.debug("onNotificationMessageArrived:"+"标签：" + mTopic + "别名:" + mAlias);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing or short argument lists give null rather than throwing, e.g. a command with one
        // argument yields cmdArg2 == null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A nonzero result code leaves the stored registration id unchanged; each branch below
            // follows the same rule.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // accept-time carries two arguments, stored in order as the window's start and
                // end.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        } else {
            message.getReason();
        }
        // Logs the first argument for every command, whatever the result code.
        LogUtil.debug("推送信息:"+cmdArg1);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // Mirrors the register branch of onCommandResult, storing and logging the id only on
        // result code 0.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                LogUtil.debug("推送注册的设备:"+mRegId);
            }
        } else {
            message.getReason();
        }
    }

    public static class PushMessageHandler extends Handler {
        private Context context;

        /**
         * Keeps the given context for the handler's lifetime.
         */
        public PushMessageHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                default:
                    break;
            }
        }
    }
}
