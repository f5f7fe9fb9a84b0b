package com.syledex.shuabei;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import com.syledex.shuabei.activity.LauncherActivity;
import com.syledex.shuabei.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (mvn -B test -Pstart): the host's part of starting the app, as a user's device would.
 * Starts the replacement server, launches LauncherActivity with the launcher intent and builds
 * each screen that the app starts in turn; on the guide, the user pages to the end and taps open.
 * Writes a PNG of each screen to target/screens/ and prints the texts that it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppRun.server();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.syledex.shuabei", LauncherActivity.class.getName());
        Activity screen = AppRun.launch(LauncherActivity.class, launcher);
        show(screen, "0-launcher");
        AppRun.wait(1600);
        int step = 1;
        while ((screen = AppRun.next(screen)) != null) {
            show(screen, step++ + "-" + screen.getClass().getSimpleName());
            if (!(screen instanceof MainActivity)) {
                ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
                if (pager != null) {
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                    AppRun.settle();
                    screen.findViewById(R.id.iv_open).performClick();
                    AppRun.settle();
                }
            } else {
                // The app opens on the tab MainActivity.onTabsReady names; the user taps the home tab.
                ((TabHost) screen.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(0).performClick();
                AppRun.settle();
                show(screen, step + "-home");
                break;
            }
        }
        assertTrue("the start reaches the main screen", screen instanceof MainActivity);
    }

    private static void show(Activity screen, String name) throws Exception {
        System.out.println("== " + name + " -> " + AppRun.shoot(screen, name));
        System.out.println(AppRun.texts(screen.getWindow().getDecorView()));
    }
}
