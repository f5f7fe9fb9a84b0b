// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): records nothing beyond a log line.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Log.d(TAG, "event " + eventId + " " + params);
    }

    /** As UmengClickAgentUtil.recordEventLabel calls it: an event with a label. */
    public static void b(String event, String label) {
        Log.d(TAG, "event " + event + " label " + label);
    }
}
