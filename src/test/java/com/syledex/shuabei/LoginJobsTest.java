/*
 * Robolectric tests that drive the login screen through its phone-and-code path and its Weixin
 * path, checking the toast, the static token and login type, and whether the screen finishes.
 * Every test starts logged out with a login type of 0 and launches the screen through AppRun. Each
 * click is followed by AppRun.settle before any assertion. The code issued for the phone is read
 * back from AppRun.server().smsCode, so typing and reading both use PHONE. The screen is taken off
 * the shared bus after each test.
 */
package com.syledex.shuabei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.cn.melvono.utils.SPUtils;
import com.syledex.shuabei.activity.LoginActivity;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.otto.BusProvider;
import com.syledex.shuabei.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 48-50: the login screen, as every login gate starts it, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private static final String PHONE = "13800138048";
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        AppRun.server();
        // These statics outlive a test, so they are reset here. That lets the wrong-code test
        // expect the token to stay "" and the login tests expect the type to move from 0 to 1 or
        // 2.
        VerCst.userToken = "";
        TemporaryValue.loginType = 0;
        login = AppRun.launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    @After
    public void tearDown() {
        // The bus is shared across tests, so the screen from one test must not keep receiving
        // posts made in the next.
        BusProvider.getBus().unregister(login);
    }

    private void tap(int id) {
        login.findViewById(id).performClick();
        // Settling after every click lets the server reply and its toast land before the caller
        // asserts.
        AppRun.settle();
    }

    private void requestCode() {
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        tap(R.id.tv_get_code);
    }

    @Test
    public void requestCodeIssuesOneForThePhone() throws Exception {
        requestCode();
        // A non-null code proves the server issued one for exactly this phone.
        assertNotNull(AppRun.server().smsCode(PHONE));
        assertEquals("验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() throws Exception {
        requestCode();
        ((EditText) login.findViewById(R.id.et_code)).setText(AppRun.server().smsCode(PHONE) + "1");
        tap(R.id.tv_login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused code writes no token.
        assertEquals("", VerCst.userToken);
        assertFalse(login.isFinishing());
    }

    @Test
    public void rightCodeLogsIn() throws Exception {
        requestCode();
        ((EditText) login.findViewById(R.id.et_code)).setText(AppRun.server().smsCode(PHONE));
        tap(R.id.tv_login);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(VerCst.userToken.isEmpty());
        // Phone-and-code login sets login type 1.
        assertEquals(1, TemporaryValue.loginType);
        assertTrue(login.isFinishing());
    }

    @Test
    public void weixinLoginWithoutWeixinSaysSo() {
        // Weixin is not installed in this test, so the tap only gives the install prompt and the
        // screen stays open.
        tap(R.id.tv_weixin);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void weixinLoginLogsInWithWeixinsCode() throws Exception {
        AppRun.installWeChat();
        tap(R.id.tv_weixin);
        // AppRun.next builds the screen the tap started, which must be WXEntryActivity. Building
        // it completes the login asserted below.
        assertTrue(AppRun.next(login) instanceof WXEntryActivity);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(VerCst.userToken.isEmpty());
        // The token is also stored in preferences under "user_token", not only in the static
        // field.
        assertEquals(VerCst.userToken, SPUtils.get(login, "user_token", ""));
        // Weixin login sets login type 2.
        assertEquals(2, TemporaryValue.loginType);
        assertTrue(login.isFinishing());
    }
}
