/*
 * Tests for the Nearby tab: shop lists per category tab, the filter row, expanding a shop's
 * discounts, map markers for the current tab (also after the screen is recreated) and the
 * other-shops screen of a scene. Each test sets VerCst.address before nearby launches
 * MainActivity; Shanghai, city id 2, is the default. nearby then switches the host to tab 2,
 * selects a category tab and takes that page's fragment view from the ViewPager adapter. rows
 * reaches the shop RecyclerView inside the page's PullToLoadView.
 */
package com.syledex.shuabei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.cn.melvono.widget.pullrecyclerview.PullToLoadView;
import com.syledex.shuabei.activity.LoginActivity;
import com.syledex.shuabei.activity.MainActivity;
import com.syledex.shuabei.activity.MapActivity;
import com.syledex.shuabei.activity.PlatfromActivity;
import com.syledex.shuabei.activity.ShopOtherActivity;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.model.AdressBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** Jobs 35-39: nearby shops by tab, their filters, discounts, the map and the other shops of a scene. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NearbyJobsTest {
    /**
     * The flag is static, so the Shenzhen shop is added to the server seeds only once per process,
     * however many instances of this class run.
     */
    private static boolean seeded;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppRun.server();
        VerCst.userToken = "";
        // Shanghai is the default city; the discount test switches to Shenzhen.
        VerCst.address = at("2", "上海", "31.2317", "121.4726");
    }

    private static AdressBean at(String cityid, String city, String lat, String lng) {
        // The city name doubles as the address name.
        AdressBean address = new AdressBean();
        address.setCityid(cityid);
        address.setCity(city);
        address.setName(city);
        AdressBean.LocationBean location = new AdressBean.LocationBean();
        location.setLat(lat);
        location.setLng(lng);
        address.setLocation(location);
        return address;
    }

    /** Main, the Nearby tab, on the category tab given. */
    private View nearby(int tab) {
        // Each call launches a new MainActivity and replaces main, so a second call works on a
        // fresh screen.
        main = AppRun.launch(MainActivity.class, new Intent());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        AppRun.settle();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(tab).select();
        AppRun.settle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        // instantiateItem returns the fragment for the chosen position, and finishUpdate commits
        // its pending transaction, so getView is not null.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        pager.getAdapter().finishUpdate(pager);
        return page.getView();
    }

    private static RecyclerView rows(View page) {
        return ((PullToLoadView) page.findViewById(R.id.rlv_shops)).getRecyclerView();
    }

    @Test
    public void nearbyShopsByCategoryTab() throws Exception {
        RecyclerView all = rows(nearby(0));
        // Shanghai has 6 shops on the all tab. The first three texts of the first row are its
        // name, its distance with district, and its first discount.
        assertEquals(6, all.getAdapter().getItemCount());
        assertEquals("[鼎泰丰(新天地店), 1.2km  黄浦区, 工行信用卡满100减20]", AppRun.texts(all).subList(0, 3).toString());
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        assertEquals("电影", tabs.getTabAt(2).getText().toString());
        RecyclerView movies = rows(nearby(2));
        assertEquals(1, movies.getAdapter().getItemCount());
        assertEquals("万达影城(陆家嘴店)", AppRun.texts(movies).get(0));
    }

    @Test
    public void filterNearbyShopsByTypeAndDistance() throws Exception {
        View page = nearby(0);
        // Filter column 1, option 3 is the gift type, as the label check below shows.
        AppRun.pickFilter(page.findViewById(R.id.ll_filter_group), 1, 3);
        List<String> gifts = AppRun.texts(rows(page));
        assertTrue(gifts.toString(), gifts.contains("星巴克(静安寺店)") && !gifts.contains("鼎泰丰(新天地店)"));
        // Adding option 1 of column 2 (1km) on top of gifts leaves no shop and shows the empty
        // hint.
        AppRun.pickFilter(page.findViewById(R.id.ll_filter_group), 2, 1);
        assertEquals(0, rows(page).getAdapter().getItemCount());
        assertEquals("[全部银行, 赠品, 1km]", AppRun.texts(page.findViewById(R.id.ll_filter_group)).toString());
        assertTrue(AppRun.texts(page).contains("没有找到该条件下的商户哦"));
    }

    @Test
    public void expandAndCollapseDiscounts() throws Exception {
        if (!seeded) {
            AppRun.server().addSeed("shops", "{\"shopid\":\"sz1\",\"cityid\":\"5\",\"dist\":\"福田区\",\"sname\":\"深圳三优惠店\",\"brand\":\"三优惠\","
                    + "\"scenes\":[\"food\"],\"mcc\":\"5812\",\"lat\":\"22.5431\",\"lnt\":\"114.0579\",\"discts\":["
                    + "{\"bankcode\":\"102\",\"type\":\"减\",\"caption\":\"工行减\"},{\"bankcode\":\"105\",\"type\":\"返\",\"caption\":\"建行返\"},"
                    + "{\"bankcode\":\"308\",\"type\":\"赠\",\"caption\":\"招行赠\"}]}");
            seeded = true;
        }
        // The seeded shop is in city 5, so switching to Shenzhen puts that three-discount shop at
        // position 0.
        VerCst.address = at("5", "深圳", "22.5431", "114.0579");
        View row = rows(nearby(0)).findViewHolderForAdapterPosition(0).itemView;
        ListView discounts = (ListView) row.findViewById(R.id.lv_discts);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_more).getVisibility());
        // Collapsed, the row lists 2 of its 3 discounts and shows the more button.
        assertEquals(2, discounts.getAdapter().getCount());
        row.findViewById(R.id.iv_more).performClick();
        // Each click toggles the list: 2, then 3, then back to 2.
        assertEquals(3, discounts.getAdapter().getCount());
        row.findViewById(R.id.iv_more).performClick();
        assertEquals(2, discounts.getAdapter().getCount());
    }

    /** The markers on the map once its worker thread has built them all. */
    private int markers(Activity map, int expected) {
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmap_view)).getMap();
        // The map builds its markers on a worker thread, so this polls up to 100 times at 100 ms
        // until the expected count is reached.
        for (int i = 0; i < 100 && baiduMap.getMarkers().size() < expected; i++) {
            AppRun.wait(100);
        }
        // The extra 500 ms lets any surplus markers appear, so too many would fail the equality
        // rather than pass unseen.
        AppRun.wait(500);
        return baiduMap.getMarkers().size();
    }

    @Test
    public void tabShopsOnTheMap() throws Exception {
        // The list's shop count for the all tab is the number of markers the map must show.
        int shops = rows(nearby(0)).getAdapter().getItemCount();
        main.findViewById(R.id.iv_map).performClick();
        Activity map = AppRun.next(main);
        assertTrue(map instanceof MapActivity);
        assertEquals(shops, markers(map, shops));
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        AppRun.settle();
        main.findViewById(R.id.iv_map).performClick();
        assertEquals("only the movie tab's shop", 1, markers(AppRun.next(main), 1));
        // The phone turns: the screen is made again with its tab and pages, and the map still has them.
        main = (MainActivity) AppRun.controller(main).recreate().get();
        AppRun.settle();
        main.findViewById(R.id.iv_map).performClick();
        assertEquals(1, markers(AppRun.next(main), 1));
    }

    @Test
    public void otherShopsOfSceneOpenCalculator() throws Exception {
        View food = nearby(1);
        // The food tab (index 1) ends with a link to 2 other kinds of shops.
        assertTrue(AppRun.texts(food).contains("其他2类商户"));
        food.findViewById(R.id.ll_bottom).performClick();
        Activity others = AppRun.next(main);
        assertTrue(others instanceof ShopOtherActivity);
        List<String> shown = AppRun.texts(others.getWindow().getDecorView());
        // The other-shops screen lists the food scene's other kinds and none from the movie scene.
        assertTrue(shown.toString(), shown.contains("其他餐厅") && shown.contains("其他快餐店") && !shown.contains("其他影院"));
        RecyclerView list = (RecyclerView) others.findViewById(R.id.rlv_banks);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // While logged out, a bank row sends the user to login.
        assertTrue("logged out: login first", AppRun.next(others) instanceof LoginActivity);
        AppRun.login("13800000039");
        // After AppRun.login, the same row opens the platform screen.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(AppRun.next(others) instanceof PlatfromActivity);
    }
}
