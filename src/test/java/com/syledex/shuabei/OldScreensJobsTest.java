/*
 * Tests for code that no screen starts in normal use: the version check call, the old home
 * fragment added by hand into MainActivity, HomePresenter's city and district loading, and the
 * scene grid leading to the shop list and catalogue screens. setUp clears the token, address and
 * location, so each test's city comes only from what it sets itself. Callback results are gathered
 * into lists and compared after AppRun.settle, so callback order and count are part of each
 * assertion.
 */
package com.syledex.shuabei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.cn.melvono.widget.pullrecyclerview.PullToLoadView;
import com.syledex.shuabei.activity.LoginActivity;
import com.syledex.shuabei.activity.MainActivity;
import com.syledex.shuabei.activity.ShopListActivity;
import com.syledex.shuabei.activity.SuperShopListActivity;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.controller.DistController;
import com.syledex.shuabei.fragment.HomeFragment;
import com.syledex.shuabei.model.AppVersionBean;
import com.syledex.shuabei.model.CityBean;
import com.syledex.shuabei.model.DistBean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.net.HttpObjectListener;
import com.syledex.shuabei.net.api.HomeApi;
import com.syledex.shuabei.presenter.HomePresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** Jobs 67, 72-75: screens that nothing starts, opened as their code implies. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldScreensJobsTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppRun.server();
        VerCst.userToken = "";
        VerCst.address = null;
        // Only the districts test sets a location, as a "lat,lng" string.
        VerCst.location = "";
    }

    @Test
    public void versionCheckIsAnswered() throws Exception {
        // A failure records the server's message instead of "ok". "[ok]" therefore also proves
        // exactly one callback ran.
        final List<Object> answers = new ArrayList<>();
        HomeApi.getInstance().checkVersion(new HttpObjectListener<AppVersionBean>(AppVersionBean.class) {
            @Override
            public void onSuccess(AppVersionBean data) {
                answers.add("ok");
            }

            @Override
            public void onError(ErrorMsg msg) {
                answers.add(msg.getMessage());
            }
        });
        AppRun.settle();
        assertEquals("[ok]", answers.toString());
    }

    /** The old home page, in the main screen that its "see more" link casts its host to. */
    private GridView oldHome() {
        main = AppRun.launch(MainActivity.class, new Intent());
        // commitNow adds the fragment at once, so its views exist before settling and before
        // fgv_scene is looked up.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        AppRun.settle();
        return (GridView) main.findViewById(R.id.fgv_scene);
    }

    @Test
    public void oldHomePageShowsSceneGrid() throws Exception {
        GridView scenes = oldHome();
        List<String> shown = AppRun.texts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("刷卡场景") && shown.contains("附近优惠"));
        // The old home grid shows 3 scenes.
        assertEquals(3, scenes.getAdapter().getCount());
        assertTrue(AppRun.texts(scenes).toString(), AppRun.texts(scenes).contains("购物"));
    }

    @Test
    public void businessDistrictsOfMyCity() throws Exception {
        // These are Shanghai's coordinates in the "lat,lng" form the presenter reads.
        VerCst.location = "31.2317,121.4726";
        final List<String> seen = new ArrayList<>();
        HomePresenter presenter = new HomePresenter();
        presenter.setDistController(new DistController() {
            @Override
            public void onDistrictsLoaded(List<DistBean> districts) {
                for (DistBean d : districts) {
                    seen.add(d.getName());
                }
            }

            @Override
            public void onCitySelected(CityBean city) {
                seen.add(city.getCityname());
            }

            @Override
            public void onError(ErrorMsg error) {
                seen.add(error.getMessage());
            }
        });
        presenter.loadCity();
        AppRun.settle();
        // The city arrives first through onCitySelected, then its four districts in order. An
        // error message would show up in this list instead.
        assertEquals("[上海, 黄浦区, 徐汇区, 静安区, 浦东新区]", seen.toString());
    }

    private Activity tapScene(int position) throws Exception {
        GridView scenes = oldHome();
        // The item's view comes fresh from the adapter, and the position also serves as the row
        // id.
        scenes.performItemClick(scenes.getAdapter().getView(position, null, scenes), position, position);
        return AppRun.next(main);
    }

    @Test
    public void sceneShopList() throws Exception {
        // Scene 0 opens the food shop list, which excludes the cinema.
        Activity list = tapScene(0);
        assertTrue(list instanceof ShopListActivity);
        assertTrue(AppRun.texts(list.getWindow().getDecorView()).contains("美食"));
        List<String> shown = AppRun.texts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("鼎泰丰(港汇店)") && shown.contains("星巴克(静安寺店)") && shown.contains("其他2类商户"));
        assertTrue(!shown.contains("万达影城(陆家嘴店)"));
        AppRun.pickFilter(list.findViewById(R.id.ll_filter_group), 0, 1);
        AppRun.pickFilter(list.findViewById(R.id.ll_filter_group), 1, 2);
        // Bank option 1 (工商银行) and type option 2 (返现) together leave one shop.
        assertEquals("[工商银行, 返现]", AppRun.texts(list.findViewById(R.id.ll_filter_group)).toString());
        RecyclerView rows = ((PullToLoadView) list.findViewById(R.id.rlv_shops)).getRecyclerView();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("鼎泰丰(新天地店)", AppRun.texts(rows).get(0));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // While logged out, a shop row sends the user to login.
        assertTrue("logged out: login first", AppRun.next(list) instanceof LoginActivity);
    }

    @Test
    public void catalogueShopsByTab() throws Exception {
        // Scene 2 opens the catalogue screen with its own tabs.
        Activity list = tapScene(2);
        assertTrue(list instanceof SuperShopListActivity);
        assertTrue(AppRun.texts(list.getWindow().getDecorView()).contains("购物"));
        TabLayout tabs = (TabLayout) list.findViewById(R.id.tabs);
        assertEquals("[商场, 超市]", "[" + tabs.getTabAt(0).getText() + ", " + tabs.getTabAt(1).getText() + "]");
        assertTrue(AppRun.texts(list.getWindow().getDecorView()).contains("正大广场"));
        // Selecting tab 1 (超市) loads the supermarket shops shown below.
        tabs.getTabAt(1).select();
        AppRun.settle();
        assertTrue(AppRun.texts(list.getWindow().getDecorView()).contains("家乐福(徐汇店)"));
    }
}
