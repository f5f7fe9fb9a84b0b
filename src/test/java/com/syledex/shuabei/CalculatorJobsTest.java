/*
 * Robolectric tests that drive the compute flow from a shop's detail screen into the calculator,
 * then into a card's payment options and an in-app web page, checking the texts shown and what the
 * test server recorded. setUp clears the static login, address and cached card state, opens the
 * detail screen of shop s1 from a bare caller activity, and keeps it in shop. calculator() logs
 * in, binds cards through CardPresenter and taps the compute button, then builds the calculator
 * from the intent the shop started. Each test checks the calculator's first page, its tabs, or the
 * screens started from it.
 */
package com.syledex.shuabei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.cn.melvono.widget.pullrecyclerview.PullToLoadView;
import com.syledex.shuabei.activity.BankListActivity;
import com.syledex.shuabei.activity.LoginActivity;
import com.syledex.shuabei.activity.PlatfromActivity;
import com.syledex.shuabei.activity.ShopDetailNewActivity;
import com.syledex.shuabei.activity.UsuallyWebViewActivity;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.presenter.CardPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Jobs 46, 47, 69-71: the calculator, a card's payment options, and the record of the adopted one. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorJobsTest {
    /**
     * The shop detail screen opened in setUp; every test reaches the calculator through its
     * compute button.
     */
    private Activity shop;

    @Before
    public void setUp() throws Exception {
        // The server is obtained before anything else and its result is not used here; the static
        // fields below outlive a test, so they are cleared to keep one test's login, address, pay
        // item or card list out of the next.
        AppRun.server();
        VerCst.userToken = "";
        VerCst.address = null;
        TemporaryValue.payItem = null;
        TemporaryValue.cardList = null;
        // An empty Activity only serves as the context that starts the shop detail; AppRun.next
        // then gives back the activity it started.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShopDetailNewActivity.startWithSubparams(caller, "shopid=s1");
        shop = AppRun.next(caller);
    }

    /** Logs in, binds the cards as the card list's add button does, and taps the shop detail's compute button. */
    private ActivityController<PlatfromActivity> calculator(String phone, String... cardcodes) throws Exception {
        AppRun.login(phone);
        // Settling after each bind lets that bind's answer arrive before the next bind or the
        // compute tap reads the user's cards.
        for (String cardcode : cardcodes) {
            new CardPresenter().bindCard(cardcode, "", null);
            AppRun.settle();
        }
        shop.findViewById(R.id.tv_compute).performClick();
        // The calculator is built by Robolectric from the intent the shop started, so the
        // controller can pause, recreate and destroy it later; settle lets the first computation
        // fill the page.
        ActivityController<PlatfromActivity> calc = Robolectric.buildActivity(PlatfromActivity.class, shadowOf(shop).getNextStartedActivity()).setup();
        AppRun.settle();
        return calc;
    }

    /**
     * The pull-to-load wrapper holds the RecyclerView, and callers read rows as that list's
     * children.
     */
    private static RecyclerView list(View parent) {
        return ((PullToLoadView) parent.findViewById(R.id.rlv_list)).getRecyclerView();
    }

    private static RecyclerView list(Activity screen) {
        return list(screen.getWindow().getDecorView());
    }

    /**
     * getChildAt(0) is the first page the pager attached, which is not necessarily its current
     * item.
     */
    private static View page(PlatfromActivity calc) {
        return ((ViewPager) calc.findViewById(R.id.viewPager)).getChildAt(0);
    }

    @Test
    public void computesTheCardsRewardsPerPlatformForTheAmount() throws Exception {
        // Two card codes are bound, and each gives a card name, bank and reward row on the first
        // page.
        ActivityController<PlatfromActivity> calc = calculator("13900000461", "10201", "30101");
        List<String> texts = AppRun.texts(page(calc.get()));
        // The page is computed before any amount is typed: the caption, the 计算 button, then card,
        // bank and reward for each card in bind order, ¥21.60 and ¥5.00.
        assertEquals("[计算, 工行信用卡满100减20, 工银宇宙星座信用卡, 工商银行, ¥21.60, 交行Y-POWER卡, 交通银行, ¥5.00]", texts.toString());
        assertTrue(AppRun.texts(calc.get().findViewById(R.id.tabs)).containsAll(java.util.Arrays.asList("刷卡支付", "云闪付")));

        // Once 300 is typed, the edit text's own text leads the list, and the rewards change from
        // ¥21.60 to ¥25.60 and from ¥5.00 to ¥15.00.
        String for300 = "[300, 计算, 工行信用卡满100减20, 工银宇宙星座信用卡, 工商银行, ¥25.60, 交行Y-POWER卡, 交通银行, ¥15.00]";
        // The second turn types and computes on a screen already recreated once, then recreates it
        // again, so results must survive repeated recreation.
        for (int turn = 0; turn < 2; turn++) {
            ((EditText) page(calc.get()).findViewById(R.id.et_amount)).setText("300");
            page(calc.get()).findViewById(R.id.tv_calculate).performClick();
            AppRun.settle();
            assertEquals(for300, AppRun.texts(page(calc.get())).toString());
            // The phone turns: the screen is made again with its pages, and computes on them.
            calc.recreate();
            AppRun.settle();
        }

        // Leaving without adopting an option must post no payment record for this phone.
        calc.pause().stop().destroy();
        AppRun.settle();
        assertTrue("nothing adopted, nothing recorded", AppRun.server().records("13900000461").isEmpty());
    }

    @Test
    public void computingAgainReachesAPlatformPageNotMadeYet() throws Exception {
        // A third platform is seeded so the pager gets a page at index 2 that is not made when the
        // first computation runs.
        AppRun.server().addSeed("platforms", "{platid:'wxpay', caption:'微信支付', url:'http://www.app.example/faq/wxpay.html'}");
        ActivityController<PlatfromActivity> calc = calculator("13900000463", "10201");
        ((EditText) page(calc.get()).findViewById(R.id.et_amount)).setText("300");
        page(calc.get()).findViewById(R.id.tv_calculate).performClick();
        AppRun.settle();
        ViewPager pages = (ViewPager) calc.get().findViewById(R.id.viewPager);
        pages.setCurrentItem(2);
        AppRun.settle();
        List<String> texts = AppRun.texts(pages);
        // The later page shows the 300 result and not the first one, so recomputing reaches pages
        // made after it.
        assertTrue(texts.toString(), texts.contains("¥25.60") && !texts.contains("¥21.60"));
    }

    @Test
    public void computeNeedsALogin() throws Exception {
        // setUp left the token empty, so compute opens the login screen instead of the calculator.
        shop.findViewById(R.id.tv_compute).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutCardsItOffersToAddOneAndComputesOnReturn() throws Exception {
        // With no card codes, the calculator shows only the shop name, a prompt and the add
        // button.
        ActivityController<PlatfromActivity> calc = calculator("13900000462");
        assertEquals("[鼎泰丰(新天地店), 您还没有添加银行卡，添加后查看专属优惠, 添加银行卡]",
                AppRun.texts(calc.get().getWindow().getDecorView()).toString());
        calc.get().findViewById(R.id.tv_add_card).performClick();
        assertEquals(BankListActivity.class.getName(), shadowOf(calc.get()).getNextStartedActivity().getComponent().getClassName());
        // The calculator is paused and stopped before the bind, as when the bank list covers it;
        // after restart it must show ¥21.60 for the new card without another tap.
        calc.pause().stop();
        new CardPresenter().bindCard("10201", "", null);
        AppRun.settle();
        calc.restart().start().resume();
        AppRun.settle();
        assertTrue(AppRun.texts(page(calc.get())).contains("¥21.60"));
    }

    @Test
    public void adoptingAPaymentOptionRecordsThePaymentOnLeaving() throws Exception {
        ActivityController<PlatfromActivity> calc = calculator("13900000469", "10201");
        list(page(calc.get())).getChildAt(1).performClick();
        Activity pay = AppRun.next(calc.get());
        // ￥80.00 is the amount 100 less the ¥20.00 立减, and ¥20.00 plus the ¥1.60 返现 gives the
        // 21.60 the record later carries.
        assertEquals("[工银宇宙星座信用卡, 工商银行, ￥80.00, 刷卡支付, 我要采纳, 立减, ¥20.00, 返现, ¥1.60, 积分, 80分, 查看使用方法 >]",
                AppRun.texts(list(pay)).toString());
        // Adopting changes the button to 我已采纳 at once, but the record is only sent when the
        // calculator is destroyed.
        list(pay).getChildAt(1).findViewById(R.id.tv_take).performClick();
        assertEquals("我已采纳", AppRun.texts(list(pay).getChildAt(1)).get(1));

        calc.pause().stop().destroy();
        AppRun.settle();
        List<JSONObject> records = AppRun.server().records("13900000469");
        assertEquals(1, records.size());
        // One record: amount 100.00, earning 21.60, the adopted payment and 80 points.
        assertEquals("100.00 21.60 刷卡支付 80", records.get(0).getString("amount") + " " + records.get(0).getString("earning")
                + " " + records.get(0).getString("payment") + " " + records.get(0).getString("point"));

        // A second visit is opened and left without adopting, and the count staying at 1 shows
        // that an adoption does not carry over.
        shop.findViewById(R.id.tv_compute).performClick();
        calc = Robolectric.buildActivity(PlatfromActivity.class, shadowOf(shop).getNextStartedActivity()).setup();
        AppRun.settle();
        calc.pause().stop().destroy();
        AppRun.settle();
        assertEquals("the next visit adopts nothing by itself", 1, AppRun.server().records("13900000469").size());
    }

    @Test
    public void paymentOptionExplainsAnEarningAndHowToGetIt() throws Exception {
        ActivityController<PlatfromActivity> calc = calculator("13900000470", "10201");
        list(page(calc.get())).getChildAt(1).performClick();
        Activity pay = AppRun.next(calc.get());
        View option = list(pay).getChildAt(1);
        ListView earnings = (ListView) option.findViewById(R.id.lv_item);
        // Item click on earning row 1 opens a dialog that names that earning.
        earnings.performItemClick(earnings.getChildAt(1), 1, 1);
        assertEquals("[返现, 我知道了]", AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString());

        option.findViewById(R.id.tv_get_method).performClick();
        Activity web = AppRun.next(pay);
        assertTrue(web instanceof UsuallyWebViewActivity);
        // The how-to link opens the web screen with the payment's FAQ page passed as the url
        // extra.
        assertEquals("http://www.app.example/faq/pos.html", web.getIntent().getStringExtra("url"));
        assertEquals("[获取方法]", AppRun.texts(web.getWindow().getDecorView()).toString());
    }
}
