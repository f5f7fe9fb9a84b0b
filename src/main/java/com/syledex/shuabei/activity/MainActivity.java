/*
 * Four-tab home screen. getTabClasses and getTabs give the base activity the fragment classes and
 * one indicator view per tab, and onTabChanged maps tab ids to TemporaryValue.pageIndex. The
 * lifecycle hooks forward to Bugtags and Umeng analytics; pause also schedules the application's
 * address refresh, and destroy sets a push alias to the current date. Back must be pressed twice
 * within two seconds to exit. The static start methods open the screen plainly, with a position
 * extra, or with extra intent flags.
 */
package com.syledex.shuabei.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bugtags.library.Bugtags;
import com.cn.melvono.base.ui.BaseFragementActivity;
import com.cn.melvono.base.ui.model.Tab;
import com.cn.melvono.utils.DateUtils;
import com.cn.melvono.utils.ToastUtils;
import com.syledex.shuabei.R;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.fragment.ActivesFragment;
import com.syledex.shuabei.fragment.MyFragment;
import com.syledex.shuabei.fragment.NearbyFragment;
import com.syledex.shuabei.fragment.NewHomeFragment;
import com.syledex.shuabei.utils.UmengClickAgentUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MainActivity extends BaseFragementActivity {
    public static final String EXTRA_POSITION = "postion";
    /**
     * The three arrays are read at the same index, so entry i of FRAGMENT_CLASSES, TAB_ICONS and
     * TAB_TITLES describes one tab. A new tab must go into all three at the same position; if the
     * icon or title array is shorter, getTabs throws ArrayIndexOutOfBoundsException.
     */
    private static final Class<?>[] FRAGMENT_CLASSES = new Class<?>[]{
            NewHomeFragment.class,
            ActivesFragment.class,
            NearbyFragment.class,
            MyFragment.class
    };

    private static int[] TAB_ICONS = new int[]{
            R.drawable.selector_home_icon,
            R.drawable.selector_active_icon,
            R.drawable.selector_nearer_icon,
            R.drawable.selector_user_icon,
    };
    private static int[] TAB_TITLES = new int[]{
            R.string.tab_home,
            R.string.tab_active,
            R.string.tab_nearer,
            R.string.tab_user,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runtime permission checks exist only from API 23 (M) on. Below that the manifest grant
        // applies, so no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bugtags.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
        MobclickAgent.onPause(this);
        // Runs each time this screen leaves the foreground, not only when the app closes.
        HtApplication.getInstance().scheduleAddressRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the alias "time" to today's date as an eight-digit year, month and day string.
        HtApplication.getInstance().updatePushAlias("time", DateUtils.formatNow("yyyyMMdd"));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Bugtags sees every touch before normal dispatch, and the framework's own result is
        // returned unchanged.
        Bugtags.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }


    /**
     * Scans the running processes for one whose name equals this app's package and whose
     * importance is IMPORTANCE_FOREGROUND. Returns false when the list is null or nothing matches.
     */
    public boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = this.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.processName.equals(packageName) && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The first Back press sets this and a runnable clears it two seconds later; a Back press
     * while it is true exits. For example, presses at 0 s and 1.5 s exit, while presses at 0 s and
     * 2.5 s only show the toast twice.
     */
    boolean exitPending = false;

    @Override
    public void onBackPressed() {
        if (exitPending) {
            super.onBackPressed();
        } else {
            exitPending = true;
            ToastUtils.show(this, "再按一次退出刷呗");
            // The new Handler is bound to the current thread's looper, here the main thread, so
            // the reset runs on the UI thread, the same thread that reads the flag.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    /**
     * Same as start, but puts the int position under EXTRA_POSITION.
     */
    public static void startAtPosition(Context context, int position) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * addFlags ORs the given flags into the fresh intent, so several flags can be passed as one
     * combined value.
     */
    public static void startWithFlags(int flags, Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    @Override
    protected Class<?>[] getTabClasses() {
        return FRAGMENT_CLASSES;
    }

    @Override
    protected Tab[] getTabs() {
        // Builds one Tab per fragment class. Each tab inflates its own tab_indicator view with a
        // null parent, so no container layout params are applied.
        Tab[] tabs = new Tab[FRAGMENT_CLASSES.length];
        for (int i = 0; i < tabs.length; i++) {
            Tab tab = new Tab();
            tab.setItemView((ViewGroup) LayoutInflater.from(this)
                    .inflate(R.layout.tab_indicator, null));
            tab.getIconView().setImageResource(TAB_ICONS[i]);
            tab.getTitleView().setText(TAB_TITLES[i]);
            tabs[i] = tab;
        }

        return tabs;
    }

    public void onTabsReady() {
        // Selects index 1, the ActivesFragment tab, rather than the first tab.
        tabHost.setCurrentTab(1);
    }

    @Override
    protected int getTabBackground() {
        return R.color.white;
    }

    @Override
    protected void onTabChanged(String tabId) {
        // Tab ids are compared with the fragments' simple class names; an unmatched id leaves
        // pageIndex unchanged. Only the ActivesFragment branch also records an analytics event.
        if (tabId.equals("NewHomeFragment")) {
            TemporaryValue.pageIndex = 0;
        } else if (tabId.equals("ActivesFragment")) {
            UmengClickAgentUtil.recordEvent(this, UmengClickAgentUtil.homeActivityAllEvent);
            TemporaryValue.pageIndex = 1;
        } else if (tabId.equals("NearbyFragment")) {
            TemporaryValue.pageIndex = 2;
        } else if (tabId.equals("MyFragment")) {
            TemporaryValue.pageIndex = 3;
        }
    }
}
