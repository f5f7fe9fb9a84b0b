/*
 * Drives MiPushMessageReceiver directly with broadcast intents that carry a push message and an
 * event name, as the push service would send them. The click test checks which activity each
 * message content routes to. It also checks that the start carries FLAG_ACTIVITY_NEW_TASK, which
 * the framework requires when an activity is started from the Application context the receiver is
 * given. The registration test reads the "shuabei" log tag to check that only the successful
 * command result is recorded.
 */
package com.syledex.shuabei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.syledex.shuabei.activity.ActiveListActivity;
import com.syledex.shuabei.activity.BuyingActivity;
import com.syledex.shuabei.activity.MainActivity;
import com.syledex.shuabei.activity.UsuallyWebViewActivity;
import com.syledex.shuabei.broadcast.MiPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.io.Serializable;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Jobs 5 and 6: the push service's broadcasts, handed to MiPushMessageReceiver as the service hands them. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    private Application app;
    /**
     * One receiver serves all deliveries within a test; JUnit 4 creates a new test-class instance
     * per test, so it is not shared between tests.
     */
    private final MiPushMessageReceiver receiver = new MiPushMessageReceiver();

    @Before
    public void setUp() throws Exception {
        AppRun.server();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds the intent that onReceive reads, with the message under EXTRA_MESSAGE and the event
     * name under EXTRA_EVENT; the registration test passes a null event for its command results.
     */
    private void deliver(Serializable message, String event) {
        receiver.onReceive(app, new Intent().putExtra(PushMessageReceiver.EXTRA_MESSAGE, message)
                .putExtra(PushMessageReceiver.EXTRA_EVENT, event));
    }

    /**
     * Sends content as a clicked message with a fixed title and returns the activity the
     * application recorded as started; the title comes back as the web screen's title extra.
     */
    private Intent click(String content) {
        MiPushMessage message = new MiPushMessage();
        message.setTitle("推送标题");
        message.setContent(content);
        deliver(message, PushMessageReceiver.EVENT_CLICKED);
        // getNextStartedActivity removes the recorded start, so each call sees only its own
        // message's start; if nothing was started, the flag check throws NullPointerException.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return started;
    }

    // Job 5: a clicked message opens the screen its link names, anything else the main screen.
    @Test
    public void aClickedMessageOpensTheScreenItNames() {
        // The url query value is copied verbatim into EXTRA_URL, and the message title into
        // EXTRA_TITLE.
        Intent web = click("bbshua://web?url=http://www.app.example/faq/shouyi.html");
        assertEquals(UsuallyWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.app.example/faq/shouyi.html", web.getStringExtra(UsuallyWebViewActivity.EXTRA_URL));
        assertEquals("推送标题", web.getStringExtra(UsuallyWebViewActivity.EXTRA_TITLE));
        assertEquals(ActiveListActivity.class.getName(), click("bbshua://actall").getComponent().getClassName());
        assertEquals(BuyingActivity.class.getName(), click("bbshua://actday").getComponent().getClassName());
        // A link host with no screen of its own, such as nearby, and an empty content both fall
        // back to MainActivity.
        assertEquals(MainActivity.class.getName(), click("bbshua://nearby").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), click("").getComponent().getClassName());
    }

    // Job 6: a successful registration result is kept (and logged); a failed one is not.
    @Test
    public void aSuccessfulRegistrationResultIsKept() {
        MiPushCommandMessage failed = new MiPushCommandMessage();
        failed.setCommand("register");
        // Only this message gets a result code; the successful one leaves it unset.
        failed.setResultCode(70000001L);
        failed.setCommandArguments(Arrays.asList("reg-bad"));
        deliver(failed, null);
        MiPushCommandMessage ok = new MiPushCommandMessage();
        ok.setCommand("register");
        ok.setCommandArguments(Arrays.asList("reg-1"));
        deliver(ok, null);
        // Every entry under the tag is joined into one string, so a failing assertion prints the
        // whole log.
        String logs = ShadowLog.getLogsForTag("shuabei").toString();
        assertTrue(logs, logs.contains("推送注册的设备:reg-1") && !logs.contains("推送注册的设备:reg-bad"));
    }
}
