/*
 * Supplies one ActiveListFragment page per category for a tab layout. The page count comes from
 * the list, each tab title from a category's caption, and each page is built from the category's
 * name.
 */
package com.syledex.shuabei.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syledex.shuabei.fragment.ActiveListFragment;
import com.syledex.shuabei.model.CataItemBean;

import java.util.List;

/**
 * 活动列表页 tabLayout adapter
 */
public class ActiveTabPageAdapter extends FragmentPagerAdapter{
    private int currentIndex;
    private List<CataItemBean> cataItems;
    private Fragment[] fragments;

    public ActiveTabPageAdapter(FragmentManager fm, List<CataItemBean> cataItems) {
        super(fm);
        this.cataItems = cataItems;
        fragments = new Fragment[cataItems.size()];
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
        // position yet. Making a new instance on each call therefore does not replace a page that
        // is already live.
        fragments[position] = ActiveListFragment.newInstance(cataItems.get(position).getName());
        return fragments[position];
    }

    @Override
    public int getCount() {
        return cataItems != null ? cataItems.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return cataItems != null ? cataItems.get(position).getCaption() : "";
    }
}
