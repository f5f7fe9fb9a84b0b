/*
 * Hosts subclass-provided fragments in a FragmentTabHost, with one tab per page. onCreate asks the
 * subclass for the page classes, tab views and background. It then derives a tag for each tab and
 * builds the tabs. The class and tab arrays are matched by index. Tab changes are forwarded to the
 * abstract onTabChanged, and any pending toast is cancelled on pause.
 */
package com.cn.melvono.base.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.cn.melvono.R;
import com.cn.melvono.base.ui.model.Tab;
import com.cn.melvono.utils.ToastUtils;

/**
 * fragement 基础类
 *
 */
public abstract class BaseFragementActivity extends FragmentActivity {

    private Tab[] tabs;
    private String[] tabTags; // 页面tag, 默认使用页面的类名, 如 MessageFragment 的tag就是 MessageFragment
    private Class<?>[] tabClasses; // 页面类
    private int tabCount; // tab个数
    private int tabBackground; // tab背景
    protected FragmentTabHost tabHost;

    private TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
        @Override
        public void onTabChanged(String s) {
            BaseFragementActivity.this.onTabChanged(s);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_main);
        // The calls run in this order because buildTabTags reads tabCount, tabClasses and tabs.
        // The tab count comes from the class array, so getTabs must return at least as many
        // entries.
        tabClasses = getTabClasses();
        tabCount = tabClasses.length;
        tabs = getTabs();
        tabBackground = getTabBackground();
        tabTags = buildTabTags();
        initTabs();
    }

    protected abstract void onTabChanged(String s);

    /**
     * 子类提供各个页面的class
     */
    protected abstract Class<?>[] getTabClasses();

    /**
     * 子类提供各个tab bar的信息
     */
    protected abstract Tab[] getTabs();

    /**
     * 子类提供tab bar的背景图片
     */
    protected abstract int getTabBackground();


    @Override
    protected void onPause() {
        super.onPause();
        ToastUtils.cancel();
    }


    /**
     * 初始化页面和tab bar
     */
    private void initTabs() {
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // activity_base_main must contain a FragmentTabHost with id android.R.id.tabhost and a
        // container with id R.id.realtabcontent, where the fragments are placed.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE); // 去tab之间的分割线
        tabHost.getTabWidget().setBackgroundResource(tabBackground); // 设置背景
        for (int i = 0; i < tabCount; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTags[i]);
            tabSpec.setIndicator(tabs[i].getItemView());
            // Each fragment is created from its class with a null arguments bundle.
            tabHost.addTab(tabSpec, tabClasses[i], null);
        }
        onTabsReady();
        // Set after onTabsReady, so a tab switch made inside onTabsReady does not reach
        // onTabChanged.
        tabHost.setOnTabChangedListener(tabChangeListener);
    }

    /**
     * tabHost 初始化后调用
     */
    protected void onTabsReady() {

    }

    /**
     * @see #tabTags
     */
    private final String[] buildTabTags() {
        final String[] tabTags = new String[tabCount];
        for (int i = 0; i < tabCount; i++) {
            Class<?> tabClass = tabClasses[i];
            // An empty or null label falls back to the class name, so a MessageFragment tab with
            // no label gets the tag "MessageFragment". Two tabs with the same label share a tag.
            if (TextUtils.isEmpty(tabs[i].getLabel())) {
                tabTags[i] = tabClass.getSimpleName();
            } else {
                tabTags[i] = tabs[i].getLabel();
            }
        }
        return tabTags;
    }
}
