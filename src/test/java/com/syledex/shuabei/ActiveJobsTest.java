/*
 * Robolectric tests that drive the activity screens through AppRun against the replacement server.
 * Each screen's rows are read from the RecyclerView inside a PullToLoadView. setUp resets the
 * static login token, chosen address and hint flag before every test. Seeded rows persist because
 * AppRun keeps one server per JVM.
 */
package com.syledex.shuabei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TabHost;

import com.cn.melvono.widget.pullrecyclerview.PullToLoadView;
import com.syledex.shuabei.activity.ActiveDetailActivity;
import com.syledex.shuabei.activity.ActiveListActivity;
import com.syledex.shuabei.activity.BuyingActivity;
import com.syledex.shuabei.activity.LoginActivity;
import com.syledex.shuabei.activity.MainActivity;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.model.AdressBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** Jobs 30-34: hot activities, filters, collections, an activity's detail, flash deals. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActiveJobsTest {
    /**
     * Static because the server and its seeds outlive one test instance; seeding twice would add
     * another 21 rows and break the page counts.
     */
    private static boolean seeded;

    @Before
    public void setUp() throws Exception {
        // The server must be started, and the proxy pointed at it, before any screen sends a
        // request.
        AppRun.server();
        // These statics are shared by all tests in the JVM, so values left by an earlier test
        // would change what the screens show.
        VerCst.userToken = "";
        VerCst.address = null;
        TemporaryValue.showHint = false;
    }

    /**
     * The pull-to-load wrapper owns the RecyclerView; the rows and their adapter are reached
     * through it.
     */
    static RecyclerView rows(Activity screen, int id) {
        return ((PullToLoadView) screen.findViewById(id)).getRecyclerView();
    }

    static List<String> texts(RecyclerView list) {
        return AppRun.texts(list);
    }

    /**
     * The activities list is on tab index 1. Settling after the switch lets its first page request
     * finish before the caller reads rows.
     */
    private MainActivity activitiesTab() {
        MainActivity main = AppRun.launch(MainActivity.class, new Intent());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        AppRun.settle();
        return main;
    }

    @Test
    public void hotActivitiesLoadPageByPage() throws Exception {
        if (!seeded) {
            // 21 Shenzhen activities with hot values 1 to 21, so the one expected first, 深圳活动21,
            // has the highest value.
            for (int i = 1; i <= 21; i++) {
                AppRun.server().addSeed("activities", "{\"actid\":\"sz" + i + "\",\"cityids\":[\"5\"],\"cata\":\"food\",\"hot\":\"" + i
                        + "\",\"bankcode\":\"102\",\"caption\":\"深圳活动" + i + "\",\"tags\":[\"工商银行\"],\"brands\":[]}");
            }
            seeded = true;
        }
        AdressBean shenzhen = new AdressBean();
        shenzhen.setCity("深圳");
        // cityid 5 matches the cityids of every seeded row.
        shenzhen.setCityid("5");
        shenzhen.setLocation(new AdressBean.LocationBean());
        VerCst.address = shenzhen;
        RecyclerView list = rows(activitiesTab(), R.id.rlv_actives);
        // One page holds 20 rows, so the 21st seed is not shown yet.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("深圳活动21", texts(list).get(0));
        // Scrolling far past the end asks for the next page, which brings the single remaining
        // row.
        list.scrollBy(0, 100000);
        AppRun.settle();
        assertEquals(21, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        AppRun.settle();
        // A further scroll past the last row must not add rows or repeat the last page.
        assertEquals("no page after the last", 21, list.getAdapter().getItemCount());
    }

    @Test
    public void filterNarrowsActivities() throws Exception {
        MainActivity main = activitiesTab();
        // Group 1, item 3 of the filter bar; AppRun.pickFilter taps the group tab and then the
        // item in the dropdown list.
        AppRun.pickFilter(main.findViewById(R.id.ll_filter_group), 1, 3);
        assertEquals("a row without comments shows none", "[建行卡家乐福满200减30, 建设银行 | 满减]", texts(rows(main, R.id.rlv_actives)).toString());
        AppRun.pickFilter(main.findViewById(R.id.ll_filter_group), 1, 2);
        List<String> shown = texts(rows(main, R.id.rlv_actives));
        assertTrue(shown.toString(), shown.contains("招行卡星巴克买一赠一") && shown.contains("招行卡周三半价观影"));
        assertTrue(shown.toString(), !shown.contains("工行卡鼎泰丰满100减20"));
        // A pick in group 0 combines with the earlier group-1 pick. Only rows matching both
        // remain, which drops the second 招行 row.
        AppRun.pickFilter(main.findViewById(R.id.ll_filter_group), 0, 1);
        shown = texts(rows(main, R.id.rlv_actives));
        assertTrue(shown.toString(), shown.contains("招行卡星巴克买一赠一") && !shown.contains("招行卡周三半价观影") && !shown.contains("工行卡鼎泰丰满100减20"));
        // After the picks, the filter bar's tabs show the names of the chosen items instead of the
        // group names.
        assertEquals("[美食, 招商银行]", AppRun.texts(main.findViewById(R.id.ll_filter_group)).toString());
    }

    @Test
    public void collectionOpensActivityDetail() throws Exception {
        // The subparams query string sets both the screen title (美食) and the category filter.
        ActiveListActivity list = AppRun.launch(ActiveListActivity.class,
                new Intent().putExtra(ActiveListActivity.EXTRA_SUBPARAMS, "title=美食&cata=food"));
        assertTrue(AppRun.texts(list.getWindow().getDecorView()).contains("美食"));
        RecyclerView rows = rows(list, R.id.rlv_actives);
        // texts flattens every text of every row in layout order. Index 3 is therefore the fourth
        // text, not the fourth row.
        assertEquals("[工行卡鼎泰丰满100减20, 招行卡星巴克买一赠一]", "[" + texts(rows).get(0) + ", " + texts(rows).get(3) + "]");
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // AppRun.next builds the screen that the row click started, with the same Intent, so the
        // detail screen loads its own data.
        Activity detail = AppRun.next(list);
        assertTrue(detail instanceof ActiveDetailActivity);
        List<String> shown = AppRun.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("工行卡鼎泰丰满100减20") && shown.contains("鼎泰丰") && shown.contains("满100减20")
                && shown.toString().contains("活动期间持工行信用卡在鼎泰丰消费满100元立减20元。"));
    }

    @Test
    public void collectionMessageBarAsksForLoginFirst() throws Exception {
        // With the hint on and the token cleared in setUp, the message bar sends the user to log
        // in.
        TemporaryValue.showHint = true;
        ActiveListActivity list = AppRun.launch(ActiveListActivity.class, new Intent());
        assertTrue(AppRun.texts(list.getWindow().getDecorView()).contains("活动大全"));
        list.findViewById(R.id.ll_mes).performClick();
        assertTrue(AppRun.next(list) instanceof LoginActivity);
    }

    @Test
    public void flashDealsByCategoryTab() throws Exception {
        BuyingActivity buying = AppRun.launch(BuyingActivity.class, new Intent());
        TabLayout tabs = (TabLayout) buying.findViewById(R.id.tabs);
        assertEquals("[美食, 电影]", "[" + tabs.getTabAt(0).getText() + ", " + tabs.getTabAt(1).getText() + "]");
        assertTrue(AppRun.texts(buying.getWindow().getDecorView()).contains("工行卡鼎泰丰满100减20"));
        // Selecting the second tab loads its category's deals; settle lets that request return
        // before the texts are read.
        tabs.getTabAt(1).select();
        AppRun.settle();
        assertTrue(AppRun.texts(buying.getWindow().getDecorView()).contains("招行卡周三半价观影"));
    }
}
