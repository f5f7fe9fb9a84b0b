package com.syledex.shuabei;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Robolectric's TabHost puts each tab indicator on the TabHost itself, over the page; a device puts
 * it in the TabWidget, the tab bar. This keeps Robolectric's book-keeping and moves the indicator there.
 */
@Implements(TabHost.class)
public class TabBarShadow extends ShadowTabHost {
    @RealObject TabHost realTabHost;

    @Implementation
    @Override
    protected void addTab(TabHost.TabSpec spec) {
        super.addTab(spec);
        View indicator = shadowOf(spec).getIndicatorAsView();
        if (indicator != null && indicator.getParent() == realTabHost) {
            realTabHost.removeView(indicator);
            // The one-argument addView is the TabWidget's own: it makes a tap on the indicator select the tab.
            indicator.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            realTabHost.getTabWidget().addView(indicator);
        }
    }
}
