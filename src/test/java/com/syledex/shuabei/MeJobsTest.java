/*
 * Tests for the Me tab of the main screen and the screens it opens: the login redirect, account
 * summary, profile, nickname editing, Weixin binding and login, logout, the about page, customer
 * service and avatar cropping. meTab builds MainActivity through a controller kept in main, so
 * backToMeTab can pause and resume it after a child screen changes state. tap clicks, settles and
 * builds the started screen. Screens that the tests add to onBus are taken off the shared bus in
 * closeScreens. AppRun.login must run before meTab when a test needs a logged-in account.
 */
package com.syledex.shuabei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cn.melvono.utils.SPUtils;
import com.syledex.shuabei.activity.AboutActivity;
import com.syledex.shuabei.activity.EsqActivity;
import com.syledex.shuabei.activity.LoginActivity;
import com.syledex.shuabei.activity.MainActivity;
import com.syledex.shuabei.activity.MyCardsActivity;
import com.syledex.shuabei.activity.PersonalDataActivity;
import com.syledex.shuabei.activity.SettingActivity;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.otto.BusProvider;
import com.syledex.shuabei.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Jobs 51-57 and 68: the Me tab and the screens it opens, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    /**
     * This field keeps the controller rather than the activity, so the lifecycle can be driven
     * later and the live screen read with main.get().
     */
    private ActivityController<MainActivity> main;
    /**
     * Opened screens to take off the bus at teardown; a test adds each screen it opens with tap or
     * profile here.
     */
    private final List<Object> onBus = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppRun.server();
        // Every test starts logged out unless it calls AppRun.login.
        VerCst.userToken = "";
    }

    /** Ends the bus subscriptions of the screens that the test opened, as their destruction does. */
    @After
    public void closeScreens() {
        for (Object screen : onBus) {
            BusProvider.getBus().unregister(screen);
        }
        // Clearing the list lets bindWeixinThenLogInWithIt call closeScreens midway without the
        // teardown unregistering the same screens again.
        onBus.clear();
    }

    /** The main screen on the Me tab. */
    private Activity meTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.settle();
        ((TabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(3);
        AppRun.settle();
        return main.get();
    }

    private void backToMeTab() {
        // Pausing and resuming runs the screen's own refresh. The later asserts show the tab then
        // shows a changed nickname, a cleared login or a new account.
        main.pause().resume();
        AppRun.settle();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppRun.settle();
    }

    /** Clicks and builds the screen that the click starts. */
    private static Activity tap(Activity screen, int id) throws Exception {
        click(screen, id);
        // AppRun.next builds the screen that the click started, so callers get a live activity to
        // assert on or click further.
        return AppRun.next(screen);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The profile of a user who logged in with that phone, opened from the Me tab. */
    private Activity profile(String phone) throws Exception {
        AppRun.login(phone);
        Activity profile = tap(meTab(), R.id.iv_avatar);
        onBus.add(profile);
        return profile;
    }

    private static Activity editNickname(Activity profile, String name) throws Exception {
        // The nickname row opens the edit screen, whose field is prefilled with the current name.
        Activity edit = tap(profile, R.id.rl_nick_name);
        ((EditText) edit.findViewById(R.id.et_content)).setText(name);
        // The save button is found by its "保存" text among the touchable views rather than by id.
        // Settling happens once, after the loop.
        for (View view : edit.getWindow().getDecorView().getTouchables()) {
            if (view instanceof TextView && "保存".contentEquals(((TextView) view).getText())) {
                view.performClick();
            }
        }
        AppRun.settle();
        return edit;
    }

    @Test
    public void loggedOutMeTabSendsToLogin() throws Exception {
        Activity me = meTab();
        // This label is what the tab shows while logged out.
        assertEquals("请点击登录/注册", text(me, R.id.tv_name));
        // While logged out, the cards row leads to login instead of the cards screen.
        Activity login = tap(me, R.id.rl_my_cards);
        onBus.add(login);
        assertTrue(login instanceof LoginActivity);
    }

    @Test
    public void meTabShowsAccountSummary() throws Exception {
        AppRun.login("13800138051");
        Activity me = meTab();
        assertEquals("#未命名用户#", text(me, R.id.tv_name));
        assertEquals("13800138051", text(me, R.id.tv_phone));
        // This click is not settled and the started screen is not built; only the class name of
        // the started intent is checked.
        me.findViewById(R.id.rl_my_cards).performClick();
        assertEquals(MyCardsActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileShowsMyDetails() throws Exception {
        Activity profile = profile("13800138052");
        assertTrue(profile instanceof PersonalDataActivity);
        List<String> texts = AppRun.texts(profile.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("个人资料", "未设置", "13800138052", "未绑定")));
    }

    @Test
    public void nicknameChangeIsOnServerAndScreen() throws Exception {
        Activity profile = profile("13800138053");
        Activity edit = editNickname(profile, "刷贝用户");
        assertTrue(edit.isFinishing());
        // The edit screen's result code and intent are handed to the profile as the system would
        // on finish, which updates the name there.
        shadowOf(profile).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("刷贝用户", text(profile, R.id.tv_name));
        // Reopening the edit screen shows the saved name prefilled.
        assertEquals("刷贝用户", ((EditText) tap(profile, R.id.rl_nick_name).findViewById(R.id.et_content)).getText().toString());
        backToMeTab();
        assertEquals("刷贝用户", text(main.get(), R.id.tv_name));
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        Activity edit = editNickname(profile("13800138053"), "");
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        // An empty name is refused with a toast and the edit screen stays open.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void bindWeixinThenLogInWithIt() throws Exception {
        AppRun.installWeChat();
        Activity profile = profile("13800138054");
        // The click and AppRun.next are separate steps, because building WXEntryActivity is what
        // completes the binding.
        click(profile, R.id.rl_weixin);
        assertTrue(AppRun.next(profile) instanceof WXEntryActivity);
        assertEquals("成功绑定微信", ShadowToast.getTextOfLatestToast());
        // The profile closes itself once the binding succeeds.
        assertTrue(profile.isFinishing());
        backToMeTab();
        Activity again = tap(main.get(), R.id.iv_avatar);
        onBus.add(again);
        assertTrue(text(again, R.id.tv_weixin_num).startsWith("微信用户"));

        // The second half logs out by hand and then logs in with the bound Weixin. The Me tab
        // showing 13800138054 again proves Weixin login returns the same account.
        closeScreens();
        VerCst.userToken = "";
        backToMeTab();
        Activity login = tap(main.get(), R.id.rl_my_cards);
        onBus.add(login);
        click(login, R.id.tv_weixin);
        AppRun.next(login);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        backToMeTab();
        assertEquals("13800138054", text(main.get(), R.id.tv_phone));
    }

    @Test
    public void logoutClearsTokenAndMeTab() throws Exception {
        AppRun.login("13800138055");
        Activity setting = tap(meTab(), R.id.rl_setting);
        assertTrue(setting instanceof SettingActivity);
        click(setting, R.id.ll_out);
        assertEquals("", VerCst.userToken);
        // The default "x" tells a missing key apart from a stored one. The assert passes only if
        // logout stored "" under "user_token".
        assertEquals("", SPUtils.get(setting, "user_token", "x"));
        assertTrue(setting.isFinishing());
        backToMeTab();
        assertEquals("请点击登录/注册", text(main.get(), R.id.tv_name));
    }

    @Test
    public void aboutPageShowsVersion() throws Exception {
        // The about page is reached through settings, two screens deep.
        Activity about = tap(tap(meTab(), R.id.rl_setting), R.id.ll_about);
        assertTrue(about instanceof AboutActivity);
        assertTrue(AppRun.texts(about.getWindow().getDecorView()).containsAll(List.of("关于", "版本 1.0")));
    }

    @Test
    public void customerServiceWithoutWeixinSaysSo() throws Exception {
        Activity esq = tap(meTab(), R.id.rl_contact_us);
        assertTrue(esq instanceof EsqActivity);
        // With this on, Robolectric refuses to start intents that no activity resolves, so the
        // click meets the absence of Weixin and shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        esq.findViewById(R.id.rl_esq).performClick();
        assertEquals("未检测到微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avatarFromGalleryIsCroppedAndShown() throws Exception {
        Activity profile = profile("13800138068");
        profile.findViewById(R.id.rl_avatar).performClick();
        // Dialog item 1 is the gallery choice; the intent checked next proves it asks for external
        // images.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        File picked = new File(profile.getCacheDir(), "picked.png");
        // A 400×300 image is written as the picked file so the crop has a real source.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picked);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals(Uri.fromFile(picked), crop.getData());
        // The crop intent's "output" extra names the file the screen reads the crop from. The test
        // writes a 180×180 image there and returns OK with no data.
        File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        ImageIO.write(new BufferedImage(180, 180, BufferedImage.TYPE_INT_RGB), "png", cropped);
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
        AppRun.settle();
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) profile.findViewById(R.id.iv_avatar)).getDrawable();
        // A width of 180 rather than 400 proves the avatar shows the cropped file, not the picked
        // one.
        assertEquals(180, shown.getBitmap().getWidth());
    }
}
