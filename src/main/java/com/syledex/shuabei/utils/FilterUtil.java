/*
 * Builds a row of filter tabs, each with a drop-down list of choices, and reports the chosen value
 * per tab to a listener. populate creates one CheckedTextView per Filter2Bean, tagged with that
 * bean's item list. Tapping an unchecked tab loads its items into the shared adapter, checks only
 * that tab and shows the popup under the container. Picking an item stores its caption in
 * selectedValues at selectedIndex, shows it on the tab and sends the whole array to the listener.
 * Closing the popup in any way unchecks every tab.
 */
package com.syledex.shuabei.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.FilterItemAdapter;
import com.syledex.shuabei.model.Filter2Bean;
import com.syledex.shuabei.model.FilterItmeBean;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmList;

public class FilterUtil {

    private Context context;
    private LayoutInflater inflater;
    private LinearLayout container;
    /**
     * Same order as the tabs in the container; selectItem and updateCheckedText depend on that.
     */
    private List<CheckedTextView> checkedViews;
    private PopupWindow popupWindow;
    FilterChangListener filterChangListener;
    /**
     * One slot per tab, by position; the listener gets this same array each time, not a copy.
     */
    String [] selectedValues;
    FilterItemAdapter adapter;

    public FilterUtil(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
        checkedViews = new ArrayList<>();
        adapter = new FilterItemAdapter(context);
    }

    /**
     * Index of the tab whose popup is open; the item listener writes into selectedValues at this
     * index.
     */
    int selectedIndex = 0;

    /**
     * A null list leaves the current tabs untouched. Each rebuild clears checkedViews and the
     * views together, so their indexes stay aligned. selectedValues is reset to nulls, but for a
     * first tab showing allText, which holds allText; a slot stays null until its tab gets a pick.
     */
    public void populate(LinearLayout container, List<Filter2Bean> filter2Beans, String allText){
        if(filter2Beans != null){
            this.container = container;
            if(container.getChildCount() > 0){
                checkedViews.clear();
                container.removeAllViews();
            }
            selectedValues = new String[filter2Beans.size()];
            // Width 0 with weight 1 gives each tab an equal share of the row, e.g. three tabs take
            // a third each.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            for(int i=0;i<filter2Beans.size();i++){
                View view = inflater.inflate(R.layout.item_filter, null);
                CheckedTextView textView = view.findViewById(R.id.tv_filter_name);
                // With three beans and allText "All", tab 0 reads "All" and selectedValues starts
                // as {"All", null, null}; with an empty allText, tab 0 shows its first item's
                // value like the others.
                if(i== 0 && !TextUtils.isEmpty(allText)){
                    textView.setText(allText);
                    selectedValues[0] = allText;
                }else{
                    // A tab starts with its first item's value, while a later pick shows and
                    // stores the caption, so each bean must have at least one item.
                    textView.setText(filter2Beans.get(i).getItmeBeans().get(0).getValue());
                }
                textView.setTag(filter2Beans.get(i).getItmeBeans());
                textView.setOnClickListener(itemClickListener);
                checkedViews.add(textView);
                container.addView(view, params);
            }
        }
    }

    /**
     * Checks only the given tab, unchecks the rest, and records its position for the item
     * listener.
     */
    private void selectItem(CheckedTextView selected){
        for(int i=0;i<checkedViews.size();i++){
            if(selected == checkedViews.get(i)){
                selectedIndex = i;
                checkedViews.get(i).setChecked(true);
            }else{
                checkedViews.get(i).setChecked(false);
            }
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup's content view also uses this listener (see showPopup); when that view is
            // a LinearLayout, tapping it closes the popup.
            if(v instanceof CheckedTextView){
                try{
                    CheckedTextView checkedTextView = (CheckedTextView) v;
                    // A second tap on the open tab closes the popup instead of reloading it.
                    if(checkedTextView.isChecked()){
                        dismissPopup();
                    }else{
                        RealmList<FilterItmeBean> items = (RealmList<FilterItmeBean>) v.getTag();
                        // The keyword is the tab's current text, which is the last caption picked
                        // or the initial label.
                        adapter.setKeyword(checkedTextView.getText().toString());
                        adapter.replaceItems(items);
                        selectItem(checkedTextView);
                        showPopup();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if(v instanceof  LinearLayout){
                dismissPopup();
            }
        }
    };

    /**
     * The popup is built once and reused; each tab only swaps the adapter's items, so all tabs
     * share one list view.
     */
    final void showPopup(){
        if (popupWindow == null) {
            View view = inflater.inflate(R.layout.popup_filter, null);
            ListView listView = view.findViewById(R.id.lv_item);
            listView.setOnItemClickListener(popupItemClickListener);
            listView.setAdapter(adapter);
            view.setOnClickListener(itemClickListener);
            popupWindow = new PopupWindow(context);
            popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Focusable and outside-touchable let a touch outside or the back key close the popup,
            // which runs the dismiss listener.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setContentView(view);
            popupWindow.setOnDismissListener(popupDismissListener);
        }
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(container);
        }
    }

    private AdapterView.OnItemClickListener popupItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FilterItmeBean filterItmeBean = (FilterItmeBean) adapter.getItem(position);
            selectedValues[selectedIndex] = filterItmeBean.getCaption();
            // The text must change before dismissPopup, since dismissing unchecks every tab and
            // updateCheckedText finds the tab by its checked state.
            updateCheckedText(filterItmeBean.getCaption());
            dismissPopup();
            if(filterChangListener != null){
                filterChangListener.onFilterChanged(selectedValues);
            }
        }
    };

    private void updateCheckedText(String itemText){
        for(int i=0;i<checkedViews.size();i++){
            if(checkedViews.get(i).isChecked()){
                checkedViews.get(i).setText(itemText);
            }
        }
    }
    final void uncheckAll(){
        for(int i=0;i<checkedViews.size();i++){
            checkedViews.get(i).setChecked(false);
        }
    }

    private android.widget.PopupWindow.OnDismissListener popupDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            uncheckAll();
        }
    };

    final void dismissPopup(){
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    /**
     * Returns false when it closed an open popup, so the caller should skip its own back handling;
     * true means nothing was open.
     */
    public boolean handleBackPress(){
        boolean result = true;
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
            result = false;
        }
        return result;
    }

    public void setFilterChangListener(FilterChangListener listener){
        this.filterChangListener = listener;
    }

    public interface FilterChangListener{
        void onFilterChanged(String [] values);
    }
}
