/*
 * Robolectric tests of AmendAddressActivity, where the user chooses an address. Each test opens
 * the screen through AppRun, then drives location, the city letter bar, text search and the
 * recent-address history. The tests check the static VerCst.address and the
 * TemporaryValue.addressChanged flag that the screen sets before it finishes.
 */
package com.syledex.shuabei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syledex.shuabei.activity.AmendAddressActivity;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.model.AdressBean;
import com.syledex.shuabei.presenter.AddressPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

/** Jobs 23-25: choosing the address on AmendAddressActivity. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {
    /**
     * Reassigned by each open(), so later lookups always use the most recently launched screen.
     */
    private AmendAddressActivity screen;

    @Before
    public void setUp() throws Exception {
        // Clearing the chosen address and the changed flag makes the assertions after each pick
        // depend only on that test.
        AppRun.server();
        VerCst.address = null;
        TemporaryValue.addressChanged = false;
    }

    private void open() {
        screen = AppRun.launch(AmendAddressActivity.class, new Intent());
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * 700 ms of real time pass before the looper runs. settle then delivers the search request and
     * its answer.
     */
    private void typeAndWait(String text) throws Exception {
        ((EditText) screen.findViewById(R.id.et_search_content)).setText(text);
        Thread.sleep(700);
        AppRun.settle();
    }

    private void pick(int listId, int position) {
        ListView list = (ListView) screen.findViewById(listId);
        // getChildAt(position) is the child view at that position, so the row must already be laid
        // out on screen; the position also serves as the id.
        list.performItemClick(list.getChildAt(position), position, position);
        AppRun.settle();
    }

    @Test
    public void currentLocationBecomesTheAddress() throws Exception {
        open();
        // With no last known location set, 15 s of looper time end the locating attempt with the
        // failure text.
        AppRun.wait(15000);
        assertEquals("定位失败，请检查定位权限是否打开", text(R.id.tv_title));

        // Same steps as AppRun.locate: a GPS fix at the given coordinates becomes the last known
        // location.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2231);
        fix.setLongitude(121.4453);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        screen.findViewById(R.id.iv_refresh).performClick();
        // The starting text shows at once, before the looper has run the location request.
        assertEquals("开始定位...", text(R.id.tv_title));
        AppRun.settle();
        assertEquals("静安寺", text(R.id.tv_title));
        assertEquals("上海市静安区南京西路1686号", text(R.id.tv_address));

        screen.findViewById(R.id.ll_current_address).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("静安寺", VerCst.address.getName());
        // Choosing the located place stores its city id, here 2, along with its name.
        assertEquals("2", VerCst.address.getCityid());
        assertTrue(TemporaryValue.addressChanged);
    }

    @Test
    public void addressIsSearchedInTheCityPickedFromTheList() throws Exception {
        open();
        // The screen opens with 上海 as the city.
        assertEquals("上海", text(R.id.tv_city));
        screen.findViewById(R.id.tv_city).performClick();
        AppRun.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.list_select_letter).getVisibility());
        // The letter bar (B G H S) and the indicator: a touch, then a drag, in the upper part of a letter.
        ViewGroup letters = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.list_select_letter)).getChildAt(1);
        TextView indicator = (TextView) ((ViewGroup) screen.findViewById(R.id.list_select_letter)).getChildAt(2);
        // Height of one letter slot. y = 2.2 slots lies in slot 2, H of B G H S, and y = 3.2 lies
        // in slot 3, S.
        float slot = letters.getHeight() / (float) letters.getChildCount();
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, slot * 2.2f, 0));
        assertEquals("H", indicator.getText().toString());
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, slot * 3.2f, 0));
        assertEquals("S", indicator.getText().toString());
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, slot * 3.2f, 0));
        ListView cities = (ListView) screen.findViewById(R.id.list_select_city);
        // After the drag the city list is scrolled, and its first child's second text is 北京.
        assertEquals("北京", AppRun.texts(cities.getChildAt(0)).get(1));
        pick(R.id.list_select_city, 0);
        assertEquals("北京", text(R.id.tv_city));
        // The default panel stays visible until a search has results.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_default).getVisibility());

        typeAndWait("区");
        List<String> found = AppRun.texts(screen.findViewById(R.id.lv_search));
        assertEquals("[天安门, 北京市东城区东长安街, 中关村, 北京市海淀区中关村大街]", found.toString());
        // Rows list name then address. Position 1 is therefore the second place, 中关村, whose city
        // becomes 北京.
        pick(R.id.lv_search, 1);
        assertTrue(screen.isFinishing());
        assertEquals("中关村", VerCst.address.getName());
        assertEquals("北京", VerCst.address.getCity());
        assertTrue(TemporaryValue.addressChanged);
    }

    @Test
    public void searchTextWithAnAmpersandIsSentWhole() throws Exception {
        // The two seeds differ only after A. A single hit for the search A&B shows that the whole
        // text, ampersand included, was matched.
        AppRun.server().addSeed("places", "{name:'A&B咖啡', address:'上海市愚园路1号', cityid:'2', lat:'31.3000', lng:'121.3000'}");
        AppRun.server().addSeed("places", "{name:'A记茶餐厅', address:'上海市愚园路2号', cityid:'2', lat:'31.3000', lng:'121.3000'}");
        open();
        typeAndWait("A&B");
        assertEquals("[A&B咖啡, 上海市愚园路1号]", AppRun.texts(screen.findViewById(R.id.lv_search)).toString());
    }

    @Test
    public void blankSearchTextSearchesNothing() throws Exception {
        open();
        // Spaces alone still show the clear button, but leave the default panel up and the result
        // list empty.
        typeAndWait("   ");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_clear).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_default).getVisibility());
        assertEquals(0, ((ListView) screen.findViewById(R.id.lv_search)).getAdapter().getCount());
    }

    @Test
    public void recentAddressIsChosenAgain() throws Exception {
        open();
        // A fresh history shows the empty-history text.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_history_empty).getVisibility());
        // Saving straight through the presenter, then reopening, checks that the screen reads
        // saved addresses back.
        new AddressPresenter(screen).saveAddress(JSON.parseObject("{'city':'杭州','cityid':'4','name':'西湖',"
                + "'address':'杭州市西湖区龙井路1号','location':{'lat':'30.2459','lng':'120.1480'}}", AdressBean.class));
        open();
        assertEquals("[西湖, 杭州市西湖区龙井路1号]", AppRun.texts(screen.findViewById(R.id.lv_history)).toString());
        pick(R.id.lv_history, 0);
        assertTrue(screen.isFinishing());
        assertEquals("西湖", VerCst.address.getName());
        assertEquals("4", VerCst.address.getCityid());

        // A search pick saved while the history is still being read keeps the history.
        PausedExecutorService reading = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(reading);
        // Cleared so that the pick below is what sets the address again.
        VerCst.address = null;
        open();
        typeAndWait("区");
        pick(R.id.lv_search, 0);
        // The queued read finishes only after the save. overrideExecutor(null) then restores
        // normal AsyncTask running for the reopen.
        reading.runAll();
        ShadowPausedAsyncTask.overrideExecutor(null);
        open();
        // The newer pick, 人民广场, is listed before the earlier 西湖 entry, and both survive.
        assertEquals("[人民广场, 上海市黄浦区人民大道, 西湖, 杭州市西湖区龙井路1号]", AppRun.texts(screen.findViewById(R.id.lv_history)).toString());
    }
}
