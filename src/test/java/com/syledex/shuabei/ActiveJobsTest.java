package com.syledex.shuabei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TabHost;

import com.syledex.shuabei.activity.MainActivity;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.common.VerCst;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActiveJobsTest {

    @Before
    public void setUp() throws Exception {
        AppRun.server();
        VerCst.userToken = "";
        VerCst.address = null;
        TemporaryValue.showHint = false;
    }

    @Test
    public void explore() throws Exception {
        MainActivity main = AppRun.launch(MainActivity.class, new Intent());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        AppRun.settle();
        System.out.println(AppRun.texts(main.getWindow().getDecorView()));
        System.out.println(AppRun.shoot(main, "actives-explore"));
    }
}
