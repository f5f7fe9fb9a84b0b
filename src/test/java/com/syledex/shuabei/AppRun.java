package com.syledex.shuabei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.melvono.http.HttpUtils;
import com.squareup.okhttp.OkHttpClient;
import com.syledex.shuabei.presenter.UserPresenter;
import com.syledex.shuabei.server.ReplacementServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Does the host's part of a run: the replacement server, starting the screens the app starts, and the main looper. */
public final class AppRun {
    private static ReplacementServer server;
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private AppRun() {
    }

    /** The replacement server for this JVM, with the app's HTTP traffic pointed at it. */
    public static synchronized ReplacementServer server() throws Exception {
        if (server == null) {
            server = ReplacementServer.start(0);
        }
        // Set on each call: another test class may have pointed the proxy elsewhere or cleared it.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Logs in through the app's own code: asks for a code for the phone, then logs in with the code the server sent. */
    public static void login(String phone) throws Exception {
        UserPresenter presenter = new UserPresenter(RuntimeEnvironment.getApplication());
        server();
        presenter.requestVerifyCode(phone);
        settle();
        presenter.login(phone, server().smsCode(phone));
        settle();
    }

    /** Puts WeChat (the package com.tencent.mm) on the device, as the WeChat stand-in checks for it. */
    public static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** Runs the main looper until the network answers are in and nothing is left to do now. */
    public static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 8; i++) {
            looper.idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            quiet = looper.isIdle() && requestsDone() ? quiet + 1 : 0;
        }
    }

    /** True when the app's HTTP client has no call in flight (its answer is then posted to the main looper). */
    private static boolean requestsDone() {
        try {
            Field client = HttpUtils.class.getDeclaredField("client");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(HttpUtils.getInstance())).getDispatcher().getRunningCallCount() == 0;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets the clock run on, for the app's delayed messages, then settles. */
    public static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Gives the phone a last known location, which the Baidu location stand-in reports. */
    public static void locate(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        endEarlierScreens();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        settle();
        return controller.get();
    }

    /** The controller of a screen that launch or next built, to take it through its life cycle as the system does. */
    public static ActivityController<?> controller(Activity screen) {
        for (ActivityController<?> controller : screens) {
            if (controller.get() == screen) {
                return controller;
            }
        }
        return null;
    }

    /** Ends the screens that an earlier test left open, as the system would, so that their bus subscriptions end too. */
    private static void endEarlierScreens() {
        for (Iterator<ActivityController<?>> it = screens.iterator(); it.hasNext(); ) {
            ActivityController<?> screen = it.next();
            if (screen.get().getApplication() != RuntimeEnvironment.getApplication()) {
                it.remove();
                try {
                    screen.pause().stop().destroy();
                } catch (Throwable alreadyGone) {
                    // the earlier test's environment may be gone with it
                }
            }
        }
    }

    /** Builds the screen that the given one started last, with the Intent that it used, or null. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /** Taps the tab of the filter group in a filter bar (ShopFilterUtil) and picks the item from the list that drops down. */
    public static void pickFilter(View filterBar, int group, int item) {
        ((ViewGroup) filterBar).getChildAt(group).findViewById(R.id.tv_filter_name).performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_item);
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        settle();
    }

    /** The texts that the screen shows, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Writes a PNG of the screen to target/screens/NAME.png. */
    public static File shoot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
