package com.syledex.shuabei.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.syledex.shuabei.fragment.ShopListFragment;
import com.syledex.shuabei.model.CataItemBean;
import com.syledex.shuabei.model.ShopBean;

import java.util.List;

/**
 * Creates one ShopListFragment per category. The fragments created or restored are kept in an
 * array so getShops and refreshFragments can reach the live pages.
 */
public class ShopTabPageAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;
    private List<CataItemBean> cataItems;
    private int listType;

    public ShopTabPageAdapter(FragmentManager fm, List<CataItemBean> cataItemBeanList, int type) {
        super(fm);
        cataItems = cataItemBeanList;
        listType = type;
        // The array size is fixed here from the category count, so cataItems must be non-null at
        // construction.
        fragments = new Fragment[cataItems.size()];
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position. Slots
        // stay null until their page is first created.
        fragments[position] = ShopListFragment.newInstance(listType, cataItems.get(position).getName());
        return fragments[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fragment that the pager finds already in its fragment manager, e.g. restored with
        // its host, does not pass through getItem, so its slot is filled here.
        fragments[position] = (Fragment) super.instantiateItem(container, position);
        return fragments[position];
    }

    @Override
    public int getCount() {
        return cataItems != null ? cataItems.size() : 0;
    }

    public List<ShopBean> getShops(int position) {
        // Returns null for positions past the last category.
        if (position < fragments.length) {
            return ((ShopListFragment) fragments[position]).getShops();
        }
        return null;
    }

    /**
     * 刷新所有的选项卡内容
     */
    public void refreshFragments() {
        // Only pages created so far are refreshed. Each one hides its empty view and then loads
        // again.
        for (int i = 0; i < fragments.length; i ++) {
            if (fragments[i] != null) {
                ShopListFragment slf = (ShopListFragment) fragments[i];
                slf.showLoading();
                slf.onLoadMore();
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return cataItems != null ? cataItems.get(position).getCaption() : "";
    }
}
