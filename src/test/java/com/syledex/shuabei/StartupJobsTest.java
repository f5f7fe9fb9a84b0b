/*
 * Walks the app's start-up path and main screen under Robolectric. LauncherActivity goes to
 * SplashActivity on a first run and to MainActivity once the "first" preference is "1".
 * MainActivity's TabHost hosts four fragments, found by the tags in TAGS. The other tests check
 * state held in VerCst and TemporaryValue statics and in SPUtils preferences, the push aliases in
 * MiPushClient, HtApplication's MessagePresenter, totals posted on the Otto bus, analytics logs,
 * guide overlays and the double-back exit. setUp resets the address, location and tab index so
 * each test starts with no address, an empty location and page 0.
 */
package com.syledex.shuabei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.cn.melvono.utils.SPUtils;
import com.cn.melvono.widget.pullrecyclerview.PullToLoadView;
import com.syledex.shuabei.activity.AmendAddressActivity;
import com.syledex.shuabei.activity.LauncherActivity;
import com.syledex.shuabei.activity.LoginActivity;
import com.syledex.shuabei.activity.MainActivity;
import com.syledex.shuabei.activity.MyCardsActivity;
import com.syledex.shuabei.activity.SplashActivity;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.model.Card3Bean;
import com.syledex.shuabei.otto.BusProvider;
import com.syledex.shuabei.otto.MoneyChangEvent;
import com.syledex.shuabei.presenter.MessagePresenter;
import com.squareup.otto.Subscribe;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-16: the start, device, catalogue, push alias, location, message box, session, analytics, guides, tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {
    /**
     * Fragment tags in tab-widget order; the tab test relies on TAGS[i] being the tag of tab i.
     */
    private static final String[] TAGS = {"NewHomeFragment", "ActivesFragment", "NearbyFragment", "MyFragment"};
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppRun.server();
        app = RuntimeEnvironment.getApplication();
        VerCst.address = null;
        VerCst.location = "";
        TemporaryValue.pageIndex = 0;
    }

    /**
     * Launches LauncherActivity with the same action and category the home screen uses, then calls
     * AppRun.wait(1600) before the tests check where the launcher went.
     */
    private Activity launcher() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LauncherActivity.class);
        Activity launcher = AppRun.launch(LauncherActivity.class, intent);
        AppRun.wait(1600);
        return launcher;
    }

    private MainActivity main() {
        return AppRun.launch(MainActivity.class, new Intent(app, MainActivity.class));
    }

    /**
     * The TabHost is found by the framework id android.R.id.tabhost, which a TabHost layout must
     * use.
     */
    private static TabHost tabHost(Activity main) {
        return (TabHost) main.findViewById(android.R.id.tabhost);
    }

    /**
     * Clicks the tab's indicator view so that the listener a user's tap runs is exercised, rather
     * than calling setCurrentTab.
     */
    private static void tab(Activity main, int index) {
        tabHost(main).getTabWidget().getChildTabViewAt(index).performClick();
        AppRun.settle();
    }

    /**
     * Throws NullPointerException if the fragment for that tag has not been added; tests therefore
     * switch to a tab before reading it, except ActivesFragment, which the screen opens on.
     */
    private static View tabView(Activity main, String tag) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    // Issue 7, jobs 1-4: a first run registers the device, loads the card catalogue, tags the device and shows the guide.
    @Test
    public void firstRunRegistersTheDeviceAndGoesToTheGuide() throws Exception {
        Activity launcher = launcher();
        // The device token must be non-empty and identical to the value persisted under
        // KEY_DEVICE_TOKEN.
        assertFalse(VerCst.deviceToken.isEmpty());
        assertEquals(VerCst.deviceToken, SPUtils.get(app, HtApplication.KEY_DEVICE_TOKEN, ""));
        Realm realm = Realm.getInstance(app);
        // Rows with bankcode "102" show that the catalogue reached Realm.
        List<Card3Bean> cards = realm.where(Card3Bean.class).equalTo("bankcode", "102").findAll();
        assertFalse("catalogue in Realm", cards.isEmpty());
        // Each Realm.getInstance must be matched by close.
        realm.close();
        assertTrue(MiPushClient.getAllAlias(app).contains("user_device"));
        assertTrue(launcher.isFinishing());
        assertTrue(AppRun.next(launcher) instanceof SplashActivity);
    }

    // Issue 7, job 1: a later run goes to the main screen, whose home tab shows the server's home page.
    @Test
    public void laterRunGoesToTheMainScreenWithTheHomePage() throws Exception {
        // With "first" set to "1", the launcher goes to MainActivity instead of SplashActivity.
        SPUtils.put(app, "first", "1");
        Activity main = AppRun.next(launcher());
        assertTrue(main instanceof MainActivity);
        assertEquals(4, tabHost(main).getTabWidget().getTabCount());
        tab(main, 0);
        RecyclerView list = ((PullToLoadView) tabView(main, "NewHomeFragment").findViewById(R.id.rlv_list)).getRecyclerView();
        // The offer sits in the list's second item; scrolling to position 1 gets it laid out
        // before the texts are read.
        list.scrollToPosition(1);
        AppRun.settle();
        List<String> texts = AppRun.texts(list);
        System.out.println(texts);
        assertTrue(texts.toString(), texts.contains("工行卡鼎泰丰满100减20"));
    }

    // Job 14: the open button shows on the last page only; it stores "first" and enters the app.
    @Test
    public void splashPagesThenEntersTheApp() throws Exception {
        SplashActivity splash = AppRun.launch(SplashActivity.class, new Intent(app, SplashActivity.class));
        View open = splash.findViewById(R.id.iv_open);
        ViewPager pager = (ViewPager) splash.findViewById(R.id.viewPager);
        assertNotEquals(View.VISIBLE, open.getVisibility());
        // Page 1 counts as the last page here: the open button must stay hidden on page 0 and
        // become visible after the switch.
        pager.setCurrentItem(1);
        AppRun.settle();
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        // The default "0" makes an unset key fail the check.
        assertEquals("1", SPUtils.get(app, "first", "0"));
        assertTrue(splash.isFinishing());
        assertTrue(AppRun.next(splash) instanceof MainActivity);
    }

    // Job 2 (after a 499) and job 13: a device the server forgot is registered again, and the error view's reload retries.
    @Test
    public void aForgottenDeviceIsRegisteredAgainAndReloadRetries() throws Exception {
        // With this token the activities tab fails to load, so its error view shows the reload
        // hint, and a new non-empty token replaces it before the retry.
        VerCst.deviceToken = "forgotten";
        MainActivity main = main();
        View page = tabView(main, "ActivesFragment");
        View error = page.findViewById(R.id.rl_empty);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(AppRun.texts(error).toString(), AppRun.texts(error).get(0).endsWith(",点击重新加载"));
        assertNotEquals("forgotten", VerCst.deviceToken);
        assertFalse(VerCst.deviceToken.isEmpty());
        // Clicking ll_exception reloads; afterwards the error view is hidden and the page shows
        // more than three texts.
        page.findViewById(R.id.ll_exception).performClick();
        AppRun.settle();
        assertNotEquals(View.VISIBLE, error.getVisibility());
        assertTrue(AppRun.texts(page).size() > 3);
    }

    // Job 4: one alias a key: a phone login replaces user_device, and leaving the main screen replaces an earlier day's tag.
    @Test
    public void eachPushAliasKeyKeepsOneAlias() throws Exception {
        // An alias for an earlier day is set before the run; by the end it must be replaced by
        // today's time_yyyyMMdd alias, and user_device by user_sms.
        MiPushClient.setAlias(app, "time_20000101", null);
        launcher();
        LoginActivity login = AppRun.launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138004");
        login.findViewById(R.id.tv_get_code).performClick();
        AppRun.settle();
        ((EditText) login.findViewById(R.id.et_code)).setText(AppRun.server().smsCode("13800138004"));
        login.findViewById(R.id.tv_login).performClick();
        AppRun.settle();
        // An ActivityController lets the test drive pause, stop and destroy, which is when leaving
        // the main screen replaces the day alias.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        tab(main.get(), 3);
        main.pause().stop().destroy();
        List<String> aliases = MiPushClient.getAllAlias(app);
        assertTrue(aliases.toString(), aliases.contains("user_sms") && !aliases.contains("user_device")
                && aliases.contains("time_" + new SimpleDateFormat("yyyyMMdd").format(new Date())) && !aliases.contains("time_20000101"));
    }

    // Jobs 7, 17 and 30: the app locates at the start (the fix becomes VerCst.location, the server names the address),
    // so the first activities and the home tab are the located city's; the address screen shows it.
    @Test
    public void theStartLocatesAndTheFirstScreensAreTheCitys() throws Exception {
        // Seeds an activity for city id 4 only, so a located start must show it and hide the offer
        // of the other city.
        AppRun.server().addSeed("activities", "{\"actid\":\"hz1\",\"cityids\":[\"4\"],\"cata\":\"food\",\"hot\":\"1\","
                + "\"bankcode\":\"102\",\"caption\":\"杭州活动\",\"tags\":[\"工商银行\"],\"brands\":[]}");
        SPUtils.put(app, "first", "1");
        // The fix is set before launch; VerCst.location then holds latitude and longitude as
        // written, "30.2592,120.1302".
        AppRun.locate(30.2592, 120.1302);
        Activity launcher = launcher();
        assertEquals("30.2592,120.1302", VerCst.location);
        assertEquals("西湖", VerCst.address.getName());
        MainActivity main = (MainActivity) AppRun.next(launcher);
        List<String> actives = AppRun.texts(tabView(main, "ActivesFragment"));
        assertTrue(actives.toString(), actives.contains("杭州活动") && !actives.contains("工行卡鼎泰丰满100减20"));
        tab(main, 0);
        TextView city = (TextView) tabView(main, "NewHomeFragment").findViewById(R.id.tv_city);
        assertEquals("杭州", city.getText().toString());
        city.performClick();
        Activity address = AppRun.next(main);
        assertTrue(address instanceof AmendAddressActivity);
        List<String> texts = AppRun.texts(address.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("西湖") && texts.contains("杭州市西湖区龙井路1号"));
    }

    // Job 8: ten seconds after the start the message box is polled and sorted into the msgbox and the unread banners.
    @Test
    public void theMessageBoxIsPolledAndSortedIntoBanners() throws Exception {
        MessagePresenter messages = HtApplication.getInstance().messagePresenter;
        // Waits MessagePresenter.POLL_DELAY so the scheduled poll has run before the presenter is
        // read.
        AppRun.wait(MessagePresenter.POLL_DELAY);
        assertEquals(3, messages.getMsgboxAds().size());
        assertTrue(messages.hasUnreadMsgbox());
        assertEquals("新用户专享：绑卡领返现", messages.getUnreadMainBanner().getTitle());
        assertEquals("每日抢购上新", messages.getUnreadCardBanner().getTitle());
    }

    // Job 9: a 498 on a screen's request logs the user out.
    @Test
    public void anExpiredSessionLogsTheUserOut() throws Exception {
        // The in-memory and stored tokens are both set, so the test proves that both are cleared.
        VerCst.userToken = "expired";
        SPUtils.put(app, HtApplication.KEY_USER_TOKEN, "expired");
        AppRun.launch(MyCardsActivity.class, new Intent(app, MyCardsActivity.class));
        assertEquals("", VerCst.userToken);
        // The default "x" means a removed key would fail; the stored value must be an empty
        // string.
        assertEquals("", SPUtils.get(app, HtApplication.KEY_USER_TOKEN, "x"));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    public static class TotalWatcher {
        String text;

        @Subscribe
        public void onMoneyChanged(MoneyChangEvent event) {
            text = event.getItem().getText();
        }
    }

    // Job 10: the earnings total is fetched again and posted.
    @Test
    public void theEarningsTotalIsRefreshed() throws Exception {
        AppRun.login("13800000010");
        TotalWatcher watcher = new TotalWatcher();
        BusProvider.getBus().register(watcher);
        // Unregistering in finally keeps the watcher off the shared bus even if fetchTotal or
        // settle throws.
        try {
            HtApplication.getInstance().fetchTotal();
            AppRun.settle();
        } finally {
            BusProvider.getBus().unregister(watcher);
        }
        // A freshly logged-in number is expected to post a zero total.
        assertEquals("累计收益 ¥0.00", watcher.text);
    }

    // Job 11: the main screen's resume and the activities tab reach the analytics stand-in.
    @Test
    public void analyticsCallsReachTheStandIn() throws Exception {
        MainActivity main = main();
        tab(main, 0);
        tab(main, 1);
        // Switching to tab 1 must log the home_activity_all event, and the resume of MainActivity
        // must be logged as well.
        String logs = ShadowLog.getLogsForTag("MobclickAgent").toString();
        assertTrue(logs, logs.contains("resume MainActivity") && logs.contains("event home_activity_all"));
    }

    // Job 12: a guide overlay shows on the first visit, a tap dismisses it for good: the card pack's, and the home tab's once its page loads.
    @Test
    public void aGuideShowsOnceAndIsDismissed() throws Exception {
        MyCardsActivity cards = AppRun.launch(MyCardsActivity.class, new Intent(app, MyCardsActivity.class));
        View guide = cards.findViewById(R.id.rl_guidance);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // The relaunched card pack keeps the guide hidden, so its dismissal is persisted.
        cards = AppRun.launch(MyCardsActivity.class, new Intent(app, MyCardsActivity.class));
        assertEquals(View.GONE, cards.findViewById(R.id.rl_guidance).getVisibility());

        MainActivity main = main();
        tab(main, 0);
        guide = tabView(main, "NewHomeFragment").findViewById(R.id.rl_guidance);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // The home tab's dismissal is stored as "home_first" = "1", and a new main screen keeps
        // the guide hidden.
        assertEquals("1", SPUtils.get(app, "home_first", "0"));
        main = main();
        tab(main, 0);
        assertEquals(View.GONE, tabView(main, "NewHomeFragment").findViewById(R.id.rl_guidance).getVisibility());
    }

    // Job 15 (S-2 mended): the main screen opens on the tab MainActivity.onTabsReady names, and each tab switches.
    @Test
    public void theMainScreenOpensOnTheNamedTabAndSwitches() throws Exception {
        MainActivity main = main();
        // The screen opens on ActivesFragment, tab 1, not tab 0.
        assertEquals("ActivesFragment", tabHost(main).getCurrentTabTag());
        // Visits tabs 3, 2, 1 and 0, checking that each click also sets TemporaryValue.pageIndex
        // to that tab's index.
        for (int i = TAGS.length - 1; i >= 0; i--) {
            tab(main, i);
            assertEquals(TAGS[i], tabHost(main).getCurrentTabTag());
            assertEquals(i, TemporaryValue.pageIndex);
            assertTrue(tabView(main, TAGS[i]).isShown());
        }
    }

    // Job 16: the first back only warns; a second one within two seconds exits.
    @Test
    public void doubleBackExits() throws Exception {
        MainActivity main = main();
        main.onBackPressed();
        assertEquals("再按一次退出刷呗", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Waiting 2100 ms lets the two-second window expire, so the next back only warns again and
        // the back after it exits.
        AppRun.wait(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
