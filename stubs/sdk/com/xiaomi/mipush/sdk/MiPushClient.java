// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk.MiPushClient): no push service; keeps the alias, account and topics it is given.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {
    private static final String PREFS = "mipush_stand_in";
    private static final String ALIAS = "alias";
    private static final String ACCOUNT = "account";
    private static final String TOPIC = "topic";

    /** There is no push service to register with. */
    public static void registerPush(Context context, String appId, String appKey) {
    }

    /**
     * In this stub the alias, account and topics are only kept in local preferences and no command
     * result is broadcast, unlike Xiaomi push, which sends them to its server and reports the
     * outcome through the receiver's onCommandResult.
     */
    public static void setAlias(Context context, String alias, String category) {
        change(context, ALIAS, alias, true);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        change(context, ALIAS, alias, false);
    }

    public static void setUserAccount(Context context, String account, String category) {
        change(context, ACCOUNT, account, true);
    }

    public static void subscribe(Context context, String topic, String category) {
        change(context, TOPIC, topic, true);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        change(context, TOPIC, topic, false);
    }

    public static List<String> getAllAlias(Context context) {
        return values(context, ALIAS);
    }

    public static List<String> getAllUserAccount(Context context) {
        return values(context, ACCOUNT);
    }

    public static List<String> getAllTopic(Context context) {
        return values(context, TOPIC);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void change(Context context, String key, String value, boolean add) {
        if (value == null) {
            return;
        }
        Set<String> set = new HashSet<String>(prefs(context).getStringSet(key, new HashSet<String>()));
        if (add) {
            set.add(value);
        } else {
            set.remove(value);
        }
        prefs(context).edit().putStringSet(key, set).apply();
    }

    private static List<String> values(Context context, String key) {
        return new ArrayList<String>(prefs(context).getStringSet(key, new HashSet<String>()));
    }
}
