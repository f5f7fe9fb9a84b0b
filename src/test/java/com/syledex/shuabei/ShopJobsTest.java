/*
 * Opens shop detail screens from a plain Robolectric Activity and checks what they show and what
 * their buttons start. ShopDetailNewActivity must give the same page whether it is opened by
 * subparams or by shop id. Its address button needs some app that resolves a geo: intent, its
 * phone button needs CALL_PHONE, and its offer rows open a web page or the brand's shop list in
 * ActiveShopActivity. The older ShopDetailActivity is checked when opened by id, when opened by
 * subparams, and for a shop the server does not know. setUp empties VerCst.userToken and clears
 * VerCst.address before each test.
 */
package com.syledex.shuabei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.syledex.shuabei.activity.ActiveShopActivity;
import com.syledex.shuabei.activity.ShopDetailActivity;
import com.syledex.shuabei.activity.ShopDetailNewActivity;
import com.syledex.shuabei.activity.UsuallyWebViewActivity;
import com.syledex.shuabei.common.VerCst;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 40-45 and 76: a shop's detail, and what a user does from it. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * The launching screen; AppRun.next(caller) is used to fetch the activity that the last start
     * from it requested.
     */
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        AppRun.server();
        VerCst.userToken = "";
        VerCst.address = null;
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The detail as a nearby shop row opens it (its detail.subparams is "shopid=..."). */
    private ShopDetailNewActivity detail(String shopid) throws Exception {
        ShopDetailNewActivity.startWithSubparams(caller, "shopid=" + shopid);
        // The cast throws ClassCastException if the start went to any screen other than
        // ShopDetailNewActivity.
        return (ShopDetailNewActivity) AppRun.next(caller);
    }

    /**
     * Scans only the ListView's current children, which are its laid-out rows, and returns the
     * first view with the given id, or null if no visible row has one.
     */
    private static View row(Activity screen, int id) {
        ListView list = (ListView) screen.findViewById(R.id.lv_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void shopDetailShowsTheShopAndItsOffers() throws Exception {
        // For s1 the page reads: header, district, address, the calculator link, one offer, the
        // "参与门店" label and the participating shop.
        List<String> texts = AppRun.texts(detail("s1").getWindow().getDecorView());
        assertEquals("[鼎泰丰(新天地店), 黄浦区, 上海市黄浦区兴业路123号, 算一算哪张卡最划算 >, 工行卡鼎泰丰满100减20, 参与门店, 鼎泰丰(新天地店)]",
                texts.toString());
        // Opening by shop id with source "nearby" must produce exactly the texts produced by
        // "shopid=s1".
        ShopDetailNewActivity.startWithShop(caller, "s1", "nearby");
        assertEquals(texts, AppRun.texts(AppRun.next(caller).getWindow().getDecorView()));
    }

    @Test
    public void addressOpensAMapAppOrSaysThereIsNone() throws Exception {
        ShopDetailNewActivity screen = detail("s1");
        screen.findViewById(R.id.fl_address).performClick();
        assertEquals("至少安装一个地图APP", ShadowToast.getTextOfLatestToast());
        // The toast and the absence of a start show that the screen checks for a handler before it
        // starts the map.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // This geo URI, built from s1's coordinates with the encoded shop name as its query, is
        // what the screen is expected to send. Registering a ResolveInfo for it makes one map app
        // resolvable.
        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:31.2215,121.4752?q=" + Uri.encode("鼎泰丰(新天地店)")));
        ResolveInfo map = new ResolveInfo();
        map.activityInfo = new ActivityInfo();
        map.activityInfo.packageName = "maps.example";
        map.activityInfo.name = "maps.example.Map";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(geo, map);
        screen.findViewById(R.id.fl_address).performClick();
        // Only the data URI is compared, so a chooser or extra flags the screen adds would not
        // fail the check.
        assertEquals(geo.getData(), shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void phoneCallsTheShopOnlyWithThePermission() throws Exception {
        ShopDetailNewActivity screen = detail("s1");
        Application app = RuntimeEnvironment.getApplication();
        // While CALL_PHONE is denied, the click must start Robolectric's permission request rather
        // than ACTION_CALL.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        screen.findViewById(R.id.iv_phone).performClick();
        assertEquals("asked, no call", "android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // After the grant, the same click dials s1's number as a tel: URI.
        screen.findViewById(R.id.iv_phone).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02163858378", call.getData().toString());

        // CALL_PHONE is still granted here, so the toast for s90 comes from its empty tel field
        // and not from the permission.
        AppRun.server().addSeed("shops", "{shopid:'s90', cityid:'90', dist:'', sname:'无电话小店', brand:'无电话小店', scenes:['food'],"
                + " mcc:'5812', address:'某路1号', tel:'', lat:'31.2', lnt:'121.4', discts:[]}");
        screen = detail("s90");
        screen.findViewById(R.id.iv_phone).performClick();
        assertEquals("该商家没有联系电话", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void shareToAWeChatFriendReachesWeChat() throws Exception {
        // With installWeChat called first, the dialog's WeChat button is expected to log a send to
        // WXSceneSession, the chat-session scene, under the WXAPI tag.
        AppRun.installWeChat();
        detail("s3").findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_wechat).performClick();
        assertEquals("WeChat share accepted: img to scene " + SendMessageToWX.Req.WXSceneSession + "; nothing is sent", ShadowLog.getLogsForTag("WXAPI").get(0).msg);
    }

    @Test
    public void offerLinksOpenTheOfferPageAndTheShopsTakingPart() throws Exception {
        ShopDetailNewActivity screen = detail("s1");
        // row() finds the offer's link in the first visible row; for s1 it opens the a1 page with
        // the address in the "url" extra.
        row(screen, R.id.tv_link).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(UsuallyWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.app.example/act/a1.html", web.getStringExtra("url"));

        // The shops link hands ActiveShopActivity a brandshoplist URI whose params carry the act
        // id and the brand name.
        row(screen, R.id.tv_shops).performClick();
        Activity shops = AppRun.next(screen);
        assertTrue(shops instanceof ActiveShopActivity);
        assertEquals("bbshua://brandshoplist?params=actid=a1&brand=鼎泰丰", shops.getIntent().getStringExtra(ActiveShopActivity.EXTRA_SUBPARAMS));
    }

    @Test
    public void brandOfferListsTheShopsTakingPart() throws Exception {
        // Starts from the URI that the offer row passes, so the list can be checked without
        // opening a detail screen.
        ActiveShopActivity.start("bbshua://brandshoplist?params=actid=a1&brand=鼎泰丰", caller);
        Activity shops = AppRun.next(caller);
        List<String> texts = AppRun.texts(shops.getWindow().getDecorView());
        // Each shop contributes its name, address and district, in that order, after the list's
        // title.
        assertEquals("[参与优惠门店, 鼎泰丰(新天地店), 上海市黄浦区兴业路123号, 黄浦区, 鼎泰丰(港汇店), 上海市徐汇区虹桥路1号港汇广场5楼, 徐汇区]",
                texts.toString());
        // Without the call permission, the phone icon asks for it.
        shops.findViewById(R.id.iv_phone).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(shops).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void oldShopDetailOpensByShopIdOrBySubparams() throws Exception {
        // The old detail opened by shop id and source; its header and first row are checked before
        // the list is inspected.
        ShopDetailActivity.startWithShopId(caller, "s3", "nearby");
        Activity old = AppRun.next(caller);
        List<String> texts = AppRun.texts(old.getWindow().getDecorView());
        assertEquals("[星巴克(静安寺店), 静安区, 上海市静安区南京西路1699号, 算一算哪张卡最划算 >]", texts.toString());
        // The header and the first discount row span the list; the discount's HTML is in its row.
        RecyclerView rows = (RecyclerView) old.findViewById(R.id.rlv_list);
        assertEquals(rows.getWidth(), rows.getChildAt(0).getWidth());
        assertEquals(rows.getWidth(), rows.getChildAt(1).getWidth());
        // Robolectric's WebView does not render, so the row's HTML is read from the shadow's last
        // loadDataWithBaseURL call.
        assertEquals("<p>招行卡买一赠一</p>", shadowOf((WebView) rows.getChildAt(1).findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
        old.findViewById(R.id.iv_phone).performClick();
        // No permission is granted in this test, so the phone icon starts a permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(old).getNextStartedActivity().getAction());

        ShopDetailActivity.startWithSubparams(caller, "shopid=s4");
        // Opening by "shopid=s4" subparams must show s4's address.
        assertTrue(AppRun.texts(AppRun.next(caller).getWindow().getDecorView()).contains("上海市浦东新区陆家嘴西路168号"));

        // A shop the server no longer knows: the header has no shop, and its address and phone do nothing.
        ShopDetailActivity.startWithShopId(caller, "s404", "nearby");
        old = AppRun.next(caller);
        // The toast appears when the screen loads, before any click.
        assertEquals("没有找到该商户", ShadowToast.getTextOfLatestToast());
        old.findViewById(R.id.tv_address).performClick();
        old.findViewById(R.id.iv_phone).performClick();
        // One null check covers both clicks, since neither may start an activity.
        assertNull(shadowOf(old).getNextStartedActivity());
    }
}
