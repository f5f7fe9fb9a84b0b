package com.syledex.shuabei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.syledex.shuabei.activity.ShopDetailNewActivity;
import com.syledex.shuabei.common.VerCst;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Jobs 40-45 and 76: a shop's detail, and what a user does from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopJobsTest {

    @Before
    public void setUp() throws Exception {
        AppRun.server();
        VerCst.userToken = "";
        VerCst.address = null;
    }

    private ShopDetailNewActivity detail(String shopid) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShopDetailNewActivity.startWithSubparams(context, "shopid=" + shopid);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return (ShopDetailNewActivity) AppRun.launch(ShopDetailNewActivity.class, intent);
    }

    @Test
    public void explore() throws Exception {
        ShopDetailNewActivity screen = detail("s1");
        AppRun.shoot(screen, "shop-detail");
        System.out.println(AppRun.texts(screen.getWindow().getDecorView()));
        System.out.println(ShadowToast.getTextOfLatestToast());
    }
}
