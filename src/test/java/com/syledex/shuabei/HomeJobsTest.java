/*
 * Robolectric tests, in native graphics mode, of the home tab after the app locates the phone: the
 * city and its activities, a banner and tiles that open list or web screens, and the polled
 * messages with their read state. setUp clears the static login, address and address-change state,
 * places the phone in 北京, and requests a device token before any test opens the main screen
 * through openHome. Message tests wait out MessagePresenter's poll delay and interval, and
 * readState asks the server which messages are read, so each check covers both the screen and the
 * server.
 */
package com.syledex.shuabei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;

import com.cn.melvono.widget.pullrecyclerview.PullToLoadView;
import com.syledex.shuabei.activity.ActiveListActivity;
import com.syledex.shuabei.activity.MainActivity;
import com.syledex.shuabei.activity.MessageActivity;
import com.syledex.shuabei.activity.MyCardsActivity;
import com.syledex.shuabei.activity.UsuallyWebViewActivity;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.model.MessageBean;
import com.syledex.shuabei.model.MessageModel;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.net.HttpObjectListener;
import com.syledex.shuabei.net.api.HomeApi;
import com.syledex.shuabei.presenter.MessagePresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs 17-22 and 29: the home tab, its banners and tiles, the messages, and the in-app web page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {
    /**
     * Set by openHome, which every test calls before it touches main.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppRun.server();
        VerCst.userToken = "";
        VerCst.address = null;
        TemporaryValue.addressChanged = false;
        // The phone is by 天安门 in 北京 when the app starts, and the app locates it.
        AppRun.locate(39.9087, 116.3975);
        // The message box is kept per device, so the token is requested and settled before any
        // screen polls for messages.
        HtApplication.getInstance().requestDeviceToken();
        AppRun.settle();
    }

    private void openHome() {
        main = AppRun.launch(MainActivity.class, new Intent());
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(0).performClick();
        AppRun.settle();
    }

    private List<String> homeTexts() {
        RecyclerView list = ((PullToLoadView) main.findViewById(R.id.rlv_list)).getRecyclerView();
        // Scrolling to the last item makes the list bind its later rows, so their texts are in the
        // view tree.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRun.settle();
        return AppRun.texts(main.getWindow().getDecorView());
    }

    /** The message box as the server now holds it for this device, msgid to readed. */
    private static Map<String, String> readState() {
        final Map<String, String> out = new HashMap<>();
        // out is filled in the callback, so it is complete only after settle; on error the map
        // stays empty and any msgid reads as null.
        HomeApi.getInstance().getMessageList("", new HttpObjectListener<MessageModel>(MessageModel.class) {
            @Override
            public void onSuccess(MessageModel model) {
                for (MessageBean msg : model.getMsgs()) {
                    out.put(msg.getMsgid(), msg.getReaded());
                }
            }

            @Override
            public void onError(ErrorMsg msg) {
            }
        });
        AppRun.settle();
        return out;
    }

    @Test
    public void homeShowsTheLocatedCitysPage() throws Exception {
        openHome();
        AppRun.shoot(main, "home");
        assertEquals("北京", ((android.widget.TextView) main.findViewById(R.id.tv_city)).getText().toString());
        // A width over 100 pixels shows the search box was laid out to take space rather than left
        // at zero.
        assertTrue("the search box takes the row's free width", main.findViewById(R.id.ll_search).getWidth() > 100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_viewpage).getVisibility());
        assertEquals(2, ((android.view.ViewGroup) main.findViewById(R.id.ll_group)).getChildCount());
        List<String> texts = homeTexts();
        assertTrue(texts.toString(), texts.contains("工行卡鼎泰丰满100减20") && texts.contains("工商银行 | 满减"));
        // An activity meant only for 上海 must not reach the 北京 home.
        assertFalse("an activity of 上海 only", texts.contains("招行卡周三半价观影"));
    }

    @Test
    public void homeOfTheCityTheUserMovedTo() throws Exception {
        // The seeded activity has no comment, and the test expects it on the home of the city the
        // user moves to.
        AppRun.server().addSeed("activities", "{actid:'hz9', cityids:['4'], cata:'food', hot:'1', bankcode:'102',"
                + " caption:'工行卡西湖醋鱼立减', tags:['工商银行'], brands:[]}");
        openHome();
        assertTrue(homeTexts().contains("周末也能用，很划算"));
        // The user is by 西湖 now, and picks the located address; 杭州's activity has no comment.
        AppRun.locate(30.2592, 120.1302);
        main.findViewById(R.id.tv_city).performClick();
        Activity address = AppRun.next(main);
        address.findViewById(R.id.ll_current_address).performClick();
        // Pausing and resuming main, as on returning from the address screen, is what makes it
        // show the chosen city.
        AppRun.controller(main).pause().resume();
        AppRun.settle();
        assertEquals("杭州", ((android.widget.TextView) main.findViewById(R.id.tv_city)).getText().toString());
        List<String> texts = homeTexts();
        // The new city's page has the seeded activity and none of the 北京 comment.
        assertTrue(texts.toString(), texts.contains("工行卡西湖醋鱼立减") && !texts.contains("周末也能用，很划算"));
    }

    @Test
    public void bannerOpensItsWebPageWhichGoesBackThenCloses() throws Exception {
        openHome();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        pager.getChildAt(0).performClick();
        Activity web = AppRun.next(main);
        assertTrue(web instanceof UsuallyWebViewActivity);
        WebView view = (WebView) web.findViewById(R.id.webView);
        assertEquals("http://www.app.example/faq/shouyi.html", view.getUrl());
        // The page title arrives through the WebChromeClient and becomes the screen's title.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "刷卡收益");
        assertTrue(AppRun.texts(web.getWindow().getDecorView()).contains("刷卡收益"));
        // With history, back goes back once in the WebView and keeps the screen; without history,
        // back finishes the screen.
        shadowOf(view).setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadowOf(view).setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void tilesOpenTheirActivityCollectionOrPage() throws Exception {
        openHome();
        main.findViewById(R.id.iv_middle_two).performClick();
        Activity next = AppRun.next(main);
        assertTrue(next instanceof ActiveListActivity);
        assertTrue(AppRun.texts(next.getWindow().getDecorView()).contains("电影"));
        main.findViewById(R.id.iv_middle_six).performClick();
        Activity web = AppRun.next(main);
        // The tile's url carries the share title as a query parameter, and the screen title shows
        // it.
        assertEquals("http://www.app.example/act/card.html?sharetitle=办卡攻略", ((WebView) web.findViewById(R.id.webView)).getUrl());
        assertTrue(AppRun.texts(web.getWindow().getDecorView()).contains("办卡攻略"));
    }

    @Test
    public void messageListShowsThePolledMessagesAndATapMarksOneRead() throws Exception {
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(yearAgo.getTime());
        // A message a year old is seeded; the list must show its time to the minute, the first 16
        // characters of yyyy-MM-dd HH:mm:ss.
        AppRun.server().addSeed("messages", "{msgid:'m0', create_time:'" + created + "', slots:['msgbox'], title:'去年今日', summary:'', action:''}");
        openHome();
        main.findViewById(R.id.iv_message).performClick();
        Activity empty = AppRun.next(main);
        // Before the first poll, the message screen shows only its empty hint.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_toast).getVisibility());

        // Waiting one second past the poll delay lets the first poll bring the messages in.
        AppRun.wait(MessagePresenter.POLL_DELAY + 1000);
        main.findViewById(R.id.iv_message).performClick();
        MessageActivity messages = (MessageActivity) AppRun.next(main);
        List<String> texts = AppRun.texts(messages.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("消息中心") && texts.contains("新用户专享：绑卡领返现")
                && texts.contains("每日抢购上新") && texts.contains("看看附近有哪些刷卡优惠") && texts.contains(created.substring(0, 16)));
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.rlv_list);
        // The row at position 2 is unread and shows its dot; tapping it opens an activity list and
        // hides the dot, and on the server m3 becomes read while m1 stays unread.
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_point).getVisibility());
        row.performClick();
        AppRun.settle();
        assertTrue(AppRun.next(messages) instanceof ActiveListActivity);
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_point).getVisibility());
        Map<String, String> read = readState();
        assertEquals("1", read.get("m3"));
        assertEquals("0", read.get("m1"));
    }

    @Test
    public void promotedMessageBannerOpensItsPageAndIsMarkedRead() throws Exception {
        openHome();
        AppRun.wait(MessagePresenter.POLL_DELAY + 1000);
        // The banner is checked only after the first poll and one further poll interval.
        AppRun.wait(MessagePresenter.POLL_INTERVAL);
        View banner = main.findViewById(R.id.ll_mes);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_mes_point).getVisibility());
        assertTrue(AppRun.texts(banner).contains("新用户专享：绑卡领返现"));
        banner.performClick();
        AppRun.settle();
        // Tapping hides the banner, opens its page and marks m1 read.
        assertEquals(View.GONE, banner.getVisibility());
        Activity web = AppRun.next(main);
        assertEquals("http://www.app.example/faq/shouyi.html", ((WebView) web.findViewById(R.id.webView)).getUrl());
        assertTrue(AppRun.texts(web.getWindow().getDecorView()).contains("新用户专享：绑卡领返现"));
        assertEquals("1", readState().get("m1"));
    }

    @Test
    public void cardPackMessageBannerIsMarkedRead() throws Exception {
        openHome();
        AppRun.wait(MessagePresenter.POLL_DELAY + 1000);
        // The card pack has its own message banner, showing m2, which a tap hides and marks read.
        Activity cards = AppRun.launch(MyCardsActivity.class, new Intent());
        View banner = cards.findViewById(R.id.ll_mes);
        assertTrue(AppRun.texts(banner).contains("每日抢购上新"));
        banner.performClick();
        AppRun.settle();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals("1", readState().get("m2"));
    }
}
