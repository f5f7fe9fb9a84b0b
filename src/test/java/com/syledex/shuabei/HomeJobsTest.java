package com.syledex.shuabei;

import android.content.Intent;
import android.view.View;

import com.syledex.shuabei.activity.MainActivity;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.common.VerCst;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {

    @Before
    public void setUp() throws Exception {
        AppRun.server();
        VerCst.userToken = "";
        VerCst.address = null;
    }

    @Test
    public void explore() throws Exception {
        HtApplication.getInstance().requestDeviceToken();
        AppRun.settle();
        MainActivity main = AppRun.launch(MainActivity.class, new Intent());
        AppRun.wait(11000);
        System.out.println(AppRun.texts(main.getWindow().getDecorView()));
        View s = main.findViewById(R.id.ll_search);
        System.out.println("ll_search " + s.getWidth() + "x" + s.getHeight() + " city " + main.findViewById(R.id.tv_city).getWidth() + " msg " + main.findViewById(R.id.iv_message).getWidth());
        System.out.println(AppRun.shoot(main, "home-explore"));
    }
}
