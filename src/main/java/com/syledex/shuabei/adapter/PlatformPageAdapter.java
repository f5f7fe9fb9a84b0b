package com.syledex.shuabei.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.syledex.shuabei.fragment.PlatFormFragment;
import com.syledex.shuabei.model.PlatformItemBean;

import java.util.List;

/**
 * One PlatFormFragment per platform. The array keeps each page's fragment, created or restored,
 * so updateFragments can rebind them without new instances.
 */
public class PlatformPageAdapter extends FragmentPagerAdapter {

    private List<PlatformItemBean> items;
    private Fragment[] fragments;

    public PlatformPageAdapter(FragmentManager fm, List<PlatformItemBean> items) {
        super(fm);
        this.items = items;
        fragments = new Fragment[items.size()];
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // slots for pages never created stay null.
        fragments[position] = PlatFormFragment.newInstance(items.get(position));
        return fragments[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fragment that the pager restores after the activity is recreated does not pass
        // through getItem, so its slot is filled here.
        fragments[position] = (Fragment) super.instantiateItem(container, position);
        return fragments[position];
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * The new list must be no longer than the original; binding is by index. A page not made yet
     * is made later from the new item.
     */
    public void updateFragments(List<PlatformItemBean> items) {
        for (int i = 0; i < items.size(); i++) {
            this.items.set(i, items.get(i));
            if (fragments[i] != null) {
                ((PlatFormFragment) fragments[i]).bindPlatform(items.get(i));
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages without platinfo get an empty title.
        return items.get(position).getPlatinfo() != null ? items.get(position).getPlatinfo().getCaption() : "";
    }
}
