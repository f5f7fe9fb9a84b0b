/*
 * Shows an alphabetical city list whose sections are set by two parallel lists: a title per
 * section and the list position where that section starts. Each row shows the section letter only
 * if it is the first row of its section. The same section lookups drive the section indexer, the
 * pinned header at the top, and the jump from an index-bar letter to its first row.
 * sectionPositions must be sorted in ascending order, because positions are mapped to sections by
 * binary search.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cn.melvono.widget.selectlist.PinnedHeaderListView;
import com.syledex.shuabei.R;
import com.syledex.shuabei.model.CityBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectionCityAdapter extends BaseAdapter implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {

    private Context context;
    /**
     * -1 means no position is marked; any other value makes getPinnedHeaderState return 0 for that
     * position.
     */
    private int selectedPosition = -1;
    private ArrayList<CityBean> cityList;
    private List<String> sectionTitles;
    private List<Integer> sectionPositions;

    public SelectionCityAdapter(Context context, ArrayList<CityBean> cityList,
                                List<String> sectionTitles, List<Integer> sectionPositions) {
        this.context = context;
        this.cityList = cityList;
        this.sectionTitles = sectionTitles;
        this.sectionPositions = sectionPositions;
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegionViewHolder holder;
        // A row before the first section start gets -1. getPositionForSection(-1) is also -1 and
        // never equals a real position, so that row shows no letter.
        int section = getSectionForPosition(position);
        if (convertView == null) {
            holder = new RegionViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_selection_city, null);
            holder.letterView = (TextView) convertView.findViewById(R.id.tvSelectionRegionLetter);
            holder.cityView = (TextView) convertView.findViewById(R.id.tvSelectionCityItem);
            convertView.setTag(holder);
        } else {
            holder = (RegionViewHolder) convertView.getTag();
        }
        if (getPositionForSection(section) == position) {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(sectionTitles.get(section));
        } else {
            holder.letterView.setVisibility(View.GONE);
        }
        holder.cityView.setText(cityList.get(position).getCityname());
        return convertView;
    }

    /**
     * 0: header hidden, 1: header visible, 2: header pushed up by the next section
     */
    @Override
    public int getPinnedHeaderState(int position) {
        int realPosition = position;
        // When the position is the marked one, 0 is returned before selectedPosition is reset, so
        // the mark stays until some other position is asked about.
        if (realPosition < 0
                || (selectedPosition != -1 && selectedPosition == realPosition)) {
            return 0;
        }
        selectedPosition = -1;
        int section = getSectionForPosition(realPosition);
        // State 2 is returned for the last row before the next section starts. With starts [0, 5,
        // 12], position 4 is in section 0, the next start is 5, and 4 == 5 - 1, so the result is
        // 2. In the last section, the next start is -1, so the result is always 1.
        int nextSectionPosition = getPositionForSection(section + 1);
        if (nextSectionPosition != -1
                && realPosition == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public void configurePinnedHeaderView(View headerView, int position,
                                          int alpha) {
        int section = getSectionForPosition(position);
        // The header text changes only if the section index is below the number of titles.
        if (sectionTitles != null && sectionTitles.size() > section) {
            String title = sectionTitles.get(section);

            ((TextView) headerView.findViewById(R.id.tvSelectionRegionLetter))
                    .setText(title);
        }
    }

    @Override
    public Object[] getSections() {
        return sectionTitles.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        if (section >= 0 && section < sectionPositions.size())
            return sectionPositions.get(section);
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return -1;
        }
        // If the position is a section start, binary search gives that section's index. Otherwise
        // it returns -(insertion point) - 1, and -index - 2 turns that into insertion point - 1,
        // the section just before. With starts [0, 5, 12], position 7 gives -3, and then 3 - 2 =
        // 1.
        int index = Arrays.binarySearch(sectionPositions.toArray(), position);
        if (index < 0) {
            index = -index - 2;
        }
        return index;
    }

    private class RegionViewHolder {
        TextView letterView;
        TextView cityView;
    }

    /**
     * 查询indexBar中所对应字母的position
     */
    public int getPositionForSectionTitle(String item) {
        // The first matching title wins. Empty titles are skipped even if item is empty.
        for (int i = 0; i < sectionTitles.size(); i++) {
            if (!TextUtils.isEmpty(sectionTitles.get(i))
                    && item.equals(sectionTitles.get(i))) {
                return getPositionForSection(i);
            }
        }
        // A letter with no matching title falls back to the start of section 0.
        return getPositionForSection(0);
    }
}
