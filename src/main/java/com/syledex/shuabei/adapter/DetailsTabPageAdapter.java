/*
 * Pages over a fixed array of fragments, and a null array gives zero pages; each tab title is read
 * from the fragment's own arguments.
 */
package com.syledex.shuabei.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 详情tabPage适配器
 */
public class DetailsTabPageAdapter extends FragmentPagerAdapter {

    public static final String TITLE_KEY = "title";

    private Fragment[] fragments;

    public DetailsTabPageAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {

        return null != fragments ? fragments[position] : null;
    }

    @Override
    public int getCount() {
        return null != fragments ? fragments.length : 0;
    }

    /**
     * Every fragment must carry arguments with a string under TITLE_KEY before titles are
     * requested, because the title is read straight from them.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // 获取参数列表中的标题、使用fragment.setArguments()方法来写入
        return fragments[position].getArguments().getString(TITLE_KEY);
    }
}
