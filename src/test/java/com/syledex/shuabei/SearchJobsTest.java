/*
 * Launches SearchActivity, types keywords into its search field and reads its RecyclerView rows
 * back as text. The tests cover grouped keyword results whose group opens SearchResultActivity and
 * the hot-search list that returns for a blank keyword. They also cover the district tag being
 * omitted when a shop's district is empty, and the history that a tapped hot search or an opened
 * shop adds on the next launch. VerCst.address is cleared before each launch, and only the
 * district test sets a city.
 */
package com.syledex.shuabei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.syledex.shuabei.activity.SearchActivity;
import com.syledex.shuabei.activity.SearchResultActivity;
import com.syledex.shuabei.activity.ShopDetailNewActivity;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.model.AdressBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Jobs 26-28: keyword search, hot searches and history, opening a result. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    private SearchActivity search;

    @Before
    public void setUp() throws Exception {
        AppRun.server();
        VerCst.address = null;
        search = AppRun.launch(SearchActivity.class, new Intent());
    }

    /**
     * AppRun.settle is called after each change so that the rows reflect the new keyword before
     * they are read.
     */
    private void type(String text) {
        ((EditText) search.findViewById(R.id.et_search)).setText(text);
        AppRun.settle();
    }

    /**
     * Returns the row texts in display order, headers included; the expected lists below follow
     * this order.
     */
    private static List<String> rows(Activity screen) {
        return AppRun.texts(screen.findViewById(R.id.rlv_search));
    }

    /**
     * The row at the position must be laid out, because findViewHolderForAdapterPosition returns
     * null for a row that is off screen and the click would then throw NullPointerException.
     */
    private static void tap(Activity screen, int position) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rlv_search);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRun.settle();
    }

    @Test
    public void keywordResultsAreGroupedAndTheRestOfAGroupOpens() throws Exception {
        type("店");
        assertEquals(Arrays.asList("商户", "鼎泰丰(新天地店)", "黄浦区", "鼎泰丰(港汇店)", "徐汇区", "星巴克(静安寺店)", "静安区",
                "查看更多商户"), rows(search));
        tap(search, 3);
        Activity more = AppRun.next(search);
        assertTrue(more instanceof SearchResultActivity);
        List<String> texts = AppRun.texts(more.getWindow().getDecorView());
        // The opened list holds shops beyond the three shown inline, such as 万达影城(陆家嘴店) and
        // 家乐福(徐汇店).
        assertTrue(texts.toString(), texts.contains("商户") && texts.contains("万达影城(陆家嘴店)") && texts.contains("家乐福(徐汇店)"));
    }

    @Test
    public void clearedKeywordShowsTheHotSearchesAgain() throws Exception {
        // The rows shown before any typing are the hot searches; after "店", a keyword of two
        // spaces must restore exactly that list, so whitespace counts as cleared.
        List<String> hot = rows(search);
        type("店");
        type("  ");
        assertEquals(hot, rows(search));
    }

    @Test
    public void aShopWithoutDistrictShowsNoTag() throws Exception {
        // Both shops are in city 93, one with district 南区 and one with an empty district, and
        // VerCst.address is set to the same city id.
        AppRun.server().addSeed("shops", "{shopid:'s93', cityid:'93', dist:'南区', sname:'南区小馆', brand:'南区小馆', scenes:[], discts:[]}");
        AppRun.server().addSeed("shops", "{shopid:'s94', cityid:'93', dist:'', sname:'无区小馆', brand:'无区小馆', scenes:[], discts:[]}");
        VerCst.address = JSON.parseObject("{cityid:'93'}", AdressBean.class);
        type("南区");
        assertEquals(Arrays.asList("商户", "南区小馆", "南区"), rows(search));
        type("无区");
        // With an empty district, the row contributes no district text, leaving only the header
        // and the shop name.
        assertEquals(Arrays.asList("商户", "无区小馆"), rows(search));
    }

    @Test
    public void hotSearchesAndHistoryShow() throws Exception {
        assertEquals(Arrays.asList("热门搜索", "鼎泰丰", "美食", "星巴克", "咖啡", "半价", "电影", "满减", "优惠"), rows(search));
        tap(search, 1);
        // A fresh SearchActivity is launched to read the history that the tap added; the history
        // section appears above the hot searches.
        search = AppRun.launch(SearchActivity.class, new Intent());
        assertEquals(Arrays.asList("搜索历史", "星巴克", "咖啡", "热门搜索", "鼎泰丰", "美食"), rows(search).subList(0, 6));
    }

    @Test
    public void openedResultIsShownAndRemembered() throws Exception {
        type("星巴克");
        // Opening the first 星巴克 result passes "shopid=s3" as subparams, and the search screen
        // finishes itself.
        tap(search, 0);
        Intent shown = shadowOf(search).getNextStartedActivity();
        assertEquals(ShopDetailNewActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("shopid=s3", shown.getStringExtra(ShopDetailNewActivity.EXTRA_SUBPARAMS));
        assertTrue(search.isFinishing());
        search = AppRun.launch(SearchActivity.class, new Intent());
        // The history entry for an opened shop keeps the shop's district line.
        assertEquals(Arrays.asList("搜索历史", "星巴克(静安寺店)", "静安区"), rows(search).subList(0, 3));
    }
}
