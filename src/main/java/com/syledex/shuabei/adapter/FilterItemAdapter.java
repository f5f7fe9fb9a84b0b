/*
 * Draws each filter option with its caption, an optional tag icon and a check mark. The option
 * whose caption equals the keyword set through setKeyword gets the highlight colour and the check
 * mark, and every other option gets the plain colour. The tag icon is picked from the item's
 * value: nine single-character values each map to their own mipmap icon.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.melvono.utils.ViewHolder;
import com.syledex.shuabei.R;
import com.syledex.shuabei.model.FilterItmeBean;

/**
 * 筛选项列表
 */
public class FilterItemAdapter extends BaseListAdapter<FilterItmeBean> {

    /**
     * Caption of the chosen option; a null or empty keyword means no row is highlighted.
     */
    private String keyword;

    public FilterItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_filter, null);
        }
        ImageView tagIcon = (ImageView) ViewHolder.get(convertView, R.id.iv_tag);
        TextView nameView = (TextView) ViewHolder.get(convertView, R.id.tv_name);
        ImageView chooseIcon = (ImageView) ViewHolder.get(convertView, R.id.iv_choose);

        FilterItmeBean model = getItem(position);
        nameView.setText(model.getCaption());


        // Both branches set the colour and the check visibility, so a recycled row never carries
        // over another item's highlight; INVISIBLE keeps the check's space so captions stay
        // aligned.
        if (!TextUtils.isEmpty(keyword) && model.getCaption().equals(keyword)) {
            nameView.setTextColor(Color.parseColor("#ff6633"));
            chooseIcon.setVisibility(View.VISIBLE);
        } else {
            nameView.setTextColor(Color.parseColor("#333333"));
            chooseIcon.setVisibility(View.INVISIBLE);
        }

        // A null or empty value removes the icon; values are compared exactly, so any text other
        // than the nine listed characters also reaches the final GONE branch.
        if (TextUtils.isEmpty(model.getValue())) {
            tagIcon.setVisibility(View.GONE);
        } else if ("减".equals(model.getValue())) {
            tagIcon.setVisibility(View.VISIBLE);
            tagIcon.setImageResource(R.mipmap.icon_tag_minus);
        } else if ("返".equals(model.getValue())) {
            tagIcon.setVisibility(View.VISIBLE);
            tagIcon.setImageResource(R.mipmap.icon_tag_fan);
        } else if ("赠".equals(model.getValue())) {
            tagIcon.setVisibility(View.VISIBLE);
            tagIcon.setImageResource(R.mipmap.icon_tag_gift);
        } else if ("惠".equals(model.getValue())) {
            tagIcon.setVisibility(View.VISIBLE);
            tagIcon.setImageResource(R.mipmap.icon_tag_hui);
        } else if ("券".equals(model.getValue())) {
            tagIcon.setVisibility(View.VISIBLE);
            tagIcon.setImageResource(R.mipmap.icon_tag_juan);
        } else if ("特".equals(model.getValue())) {
            tagIcon.setVisibility(View.VISIBLE);
            tagIcon.setImageResource(R.mipmap.icon_tag_te);
        } else if ("折".equals(model.getValue())) {
            tagIcon.setVisibility(View.VISIBLE);
            tagIcon.setImageResource(R.mipmap.icon_tag_ze);
        } else if ("免".equals(model.getValue())) {
            tagIcon.setVisibility(View.VISIBLE);
            tagIcon.setImageResource(R.mipmap.icon_tag_mian);
        } else if ("兑".equals(model.getValue())) {
            tagIcon.setVisibility(View.VISIBLE);
            tagIcon.setImageResource(R.mipmap.icon_tag_dui);
        } else {
            tagIcon.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Takes effect only when rows are next drawn; rows already on screen keep their old highlight
     * until the list rebinds them.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
