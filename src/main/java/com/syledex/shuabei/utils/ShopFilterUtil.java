/*
 * Builds a row of equal-width filter tabs from a list of filter groups and shows the checked tab's
 * options in a drop-down popup. A tab click loads that group's items into the shared adapter,
 * checks the tab and opens the popup. Picking an option writes its caption onto the checked tab,
 * closes the popup and reports the group with the chosen item to the listener. Every dismissal
 * unchecks all tabs through the dismiss listener, so checkedIndex alone remembers which tab was
 * opened. bindFilters must run before showPopup, because the popup anchors below the stored
 * container.
 */
package com.syledex.shuabei.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.FilterItemAdapter;
import com.syledex.shuabei.model.FilterBean;
import com.syledex.shuabei.model.FilterItmeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 商品筛选ui util类
 */
public class ShopFilterUtil {

    private Context context;

    /**
     * Index of the last tab checked, in tabViews order, which matches filterBeans order;
     * unchecking tabs does not reset it.
     */
    int checkedIndex = 0;

    private LayoutInflater inflater;
    private LinearLayout container;
    private List<CheckedTextView> tabViews;
    private PopupWindow popupWindow;

    //商品筛选adapter和数据
    FilterItemAdapter adapter;
    List<FilterBean> filterBeans;


    public ShopFilterUtil(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        tabViews = new ArrayList<>();
        adapter = new FilterItemAdapter(context);
    }

    //初始化筛选数据
    public void bindFilters(LinearLayout tabContainer, List<FilterBean> filters) {
        if (filters != null) {
            this.container = tabContainer;
            // Old tabs and views are cleared before rebinding so tabViews indexes stay aligned
            // with the new filters list.
            if (tabContainer.getChildCount() > 0) {
                tabViews.clear();
                tabContainer.removeAllViews();
            }
            //二维集合
            this.filterBeans = filters;
            //layoutparams
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            for (int i = 0; i < filters.size(); i++) {
                View v = inflater.inflate(R.layout.item_filter, null);
                CheckedTextView tab = (CheckedTextView) v.findViewById(R.id.tv_filter_name);
                // Each group needs at least one item, because the first item's caption is the
                // tab's starting label and get(0) throws on an empty list.
                tab.setText(filters.get(i).getItems().get(0).getCaption());
                // The tab carries its group's item list as its tag, which the click listener reads
                // back to fill the adapter.
                tab.setTag(filters.get(i).getItems());
                tab.setOnClickListener(clickListener);
                //单独文字和集合
                tabViews.add(tab);
                tabContainer.addView(v, lp);
            }
        }
    }

    //选中某个筛选TAB
    private void checkTab(CheckedTextView tab) {
        // Compares by reference, so only the clicked tab ends up checked and its position becomes
        // checkedIndex.
        for (int i = 0; i < tabViews.size(); i++) {
            if (tab == tabViews.get(i)) {
                checkedIndex = i;
                tabViews.get(i).setChecked(true);
            } else {
                tabViews.get(i).setChecked(false);
            }
        }
    }

    //更新当前选中筛选的标题
    private void updateCheckedText(String text) {
        for (int i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i).isChecked()) {
                tabViews.get(i).setText(text);
            }
        }
    }

    //不选中所有tab
    final void uncheckAll() {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setChecked(false);
        }
    }

    //显示popwindow
    final void showPopup() {
        // The popup and its list are built once and reused, so later calls only show it again.
        if (popupWindow == null) {
            View view = inflater.inflate(R.layout.popup_filter, null);
            ListView lvItem = (ListView) view.findViewById(R.id.lv_item);
            lvItem.setOnItemClickListener(itemClickListener);
            lvItem.setAdapter(adapter);
            // Clicks on the popup's root view reach the same listener; when that root is a
            // LinearLayout, its branch there hides the popup.
            view.setOnClickListener(clickListener);
            popupWindow = new PopupWindow(context);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setContentView(view);
            popupWindow.setOnDismissListener(dismissListener);
        }
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(container);
        }
    }

    //隐藏popwindow
    final void hidePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returns false when it had to close an open popup, and true when nothing was showing.
     */
    public boolean dismissIfShowing() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return false;
        } else {
            return true;
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof CheckedTextView) {
                try {
                    CheckedTextView tab = (CheckedTextView) v;
                    // A checked tab means its popup is open, so a second click closes it and the
                    // dismiss listener then unchecks it.
                    if (tab.isChecked()) {
                        hidePopup();
                    } else {
                        List<FilterItmeBean> items = (List<FilterItmeBean>) v.getTag();
                        adapter.setKeyword(tab.getText().toString());
                        adapter.replaceItems(items);
                        checkTab(tab);
                        showPopup();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (v instanceof LinearLayout) {
                hidePopup();
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FilterItmeBean item = (FilterItmeBean) adapter.getItem(position);
            // The caption must be written before hidePopup, because dismissing unchecks every tab
            // and updateCheckedText finds its target by checked state.
            updateCheckedText(item.getCaption());
            hidePopup();
            // checkedIndex still holds the tab that opened the popup, and the size check keeps it
            // inside the current filters list.
            if (null != filterBeans && filterBeans.size() > checkedIndex) {
                if (null != filterListener) {
                    // The listener gets a new FilterBean with the tab's group and a one-element
                    // list holding only the picked item, not the whole group.
                    FilterBean selected = new FilterBean();
                    selected.setGrp(filterBeans.get(checkedIndex).getGrp());
                    List<FilterItmeBean> itmeBeans = new ArrayList<>();
                    itmeBeans.add(item);
                    selected.setItems(itmeBeans);
                    filterListener.onFilterSelected(checkedIndex, selected);
                }
            }
        }
    };

    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            uncheckAll();
        }
    };


    public interface FilterListener {
        void onFilterSelected(int position, FilterBean item);
    }

    private FilterListener filterListener;

    public void setFilterListener(FilterListener listener) {
        this.filterListener = listener;
    }

}
