/*
 * Renders the earnings rows of one payment option in a ListView. The first row's value is
 * emphasised, rows with detail info show an arrow, and the last row has no divider. PayListAdapter
 * nests one of these adapters in each payment card.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.melvono.utils.ViewHolder;
import com.syledex.shuabei.R;
import com.syledex.shuabei.model.EarningItmeBean;

public class PayItemAdapter extends BaseListAdapter<EarningItmeBean>{


    public PayItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = inflater.inflate(R.layout.item_pay,null);
        }

        TextView nameView = ViewHolder.get(convertView,R.id.tv_name);
        TextView valueView = ViewHolder.get(convertView,R.id.tv_value);
        ImageView arrawView = ViewHolder.get(convertView,R.id.iv_arrow);
        View line = ViewHolder.get(convertView,R.id.line);
        EarningItmeBean data = getItem(position);
        nameView.setText(data.getName());
        valueView.setText(data.getLocalizedvalue());
        // Both branches set colour, size and bold, because convertView may be recycled from a row
        // at another position.
        if(position ==0){
            valueView.setTextColor(Color.parseColor("#ff6633"));
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            valueView.getPaint().setFakeBoldText(true);
        }else{
            valueView.setTextColor(Color.parseColor("#333333"));
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            valueView.getPaint().setFakeBoldText(false);
        }

        if(TextUtils.isEmpty(data.getDetailinfo())){
            // INVISIBLE rather than GONE keeps the arrow's space, so values stay aligned across
            // rows.
            arrawView.setVisibility(View.INVISIBLE);
        }else{
            arrawView.setVisibility(View.VISIBLE);
        }
        // With 4 rows, only position 3 hides its divider.
        if(position ==getCount()-1){
            line.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
