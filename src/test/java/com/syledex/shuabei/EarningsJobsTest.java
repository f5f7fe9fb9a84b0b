/*
 * Robolectric tests of the earnings screen opened from the Me tab: its total, its records, and
 * removing one. setUp logs in a fresh phone through CardJobsTest.login and binds one card. pay()
 * creates a payment record on the server the way the calculator does. openEarnings launches the
 * main screen and opens the earnings screen, whose texts and total the tests check after each
 * change.
 */
package com.syledex.shuabei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.syledex.shuabei.activity.MainActivity;
import com.syledex.shuabei.activity.MoneyActivity;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.model.ReportModel;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.net.HttpObjectListener;
import com.syledex.shuabei.net.api.HomeApi;
import com.syledex.shuabei.presenter.CardPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Jobs 65 and 66: my earnings total and records, and removing a record. */
@RunWith(RobolectricTestRunner.class)
public class EarningsJobsTest {
    private static final String SHOP = "鼎泰丰(新天地店)";
    private static int users;
    private String phone;

    @Before
    public void setUp() throws Exception {
        AppRun.server();
        VerCst.userToken = "";
        // Same scheme as in CardJobsTest, but with the prefix 1360, so phones from the two classes
        // never collide.
        phone = String.format("1360%07d", (System.currentTimeMillis() % 100000) * 100 + ++users);
        CardJobsTest.login(phone);
        new CardPresenter().bindCard("10201", "工银宇宙星座信用卡", null);
        AppRun.settle();
    }

    @Test
    public void myEarningsTotalAndRecords() throws Exception {
        List<String> texts = AppRun.texts(openEarnings().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("刷卡收益") && texts.contains("您还没有收益明细哦"));

        // Two records, 3.20 and 1.30, make the total ¥4.50.
        pay("3.20");
        pay("1.30");
        texts = AppRun.texts(openEarnings().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("¥4.50") && texts.contains("3.20") && texts.contains("1.30"));
        assertTrue(texts.toString(), texts.contains(SHOP) && texts.contains("收益¥4.50"));
        // The payment 云闪付 must not show, because both records sit under one month header and a
        // record's row does not show its payment.
        assertFalse("one month, one header: no record's own", texts.contains("云闪付"));
    }

    @Test
    public void removeAnEarningsRecord() throws Exception {
        pay("3.20");
        pay("1.30");
        Activity earnings = openEarnings();
        TextView total = (TextView) earnings.findViewById(R.id.tv_baizhuan_money);
        assertEquals("¥4.50", total.getText().toString());
        // Tapping a record opens a confirmation, and its positive button removes the record.
        CardJobsTest.tap(earnings.getWindow().getDecorView(), "3.20");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();

        assertFalse(AppRun.texts(earnings.getWindow().getDecorView()).contains("3.20"));
        assertEquals(1, AppRun.server().records(phone).size());
        assertEquals("1.30", AppRun.server().records(phone).get(0).getString("earning"));
        // The same TextView read before is updated in place: 4.50 - 3.20 = 1.30.
        assertEquals("¥1.30", total.getText().toString());
    }

    /** The Me tab's 我的收益. */
    private static Activity openEarnings() throws Exception {
        MainActivity main = AppRun.launch(MainActivity.class, new Intent());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        AppRun.settle();
        main.findViewById(R.id.rl_my_earnings).performClick();
        Activity earnings = AppRun.next(main);
        assertTrue(earnings instanceof MoneyActivity);
        return earnings;
    }

    /** A payment at a shop with the bound card, recorded as the calculator records it on leaving (job 47). */
    private void pay(final String earning) throws Exception {
        final String sub = "computetype=catering;scene=food;shopid=s1";
        // Needs the card bound in setUp, otherwise get(0) throws.
        final String bindid = AppRun.server().boundCards(phone).get(0).getString("bindid");
        // The consumption is appended only in the success callback, with the txid that computeCost
        // returned for 150 at shop s1; an error fails the test with the server's message.
        HomeApi.getInstance().computeCost("150", "", sub, new HttpObjectListener<ReportModel>(ReportModel.class) {
            @Override
            public void onSuccess(ReportModel model) {
                HtApplication.getInstance().appendConsume(sub, model.getTxid(), "150", bindid, "云闪付", "0", earning);
            }

            @Override
            public void onError(ErrorMsg msg) {
                throw new AssertionError(msg.getMessage());
            }
        });
        // Settled twice: once for the compute answer, and once for the record appended from inside
        // its callback.
        AppRun.settle();
        AppRun.settle();
    }
}
