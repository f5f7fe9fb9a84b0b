/*
 * Lists payment options with a checkbox each and shares the chosen option with PayListAdapter
 * through TemporaryValue.payItem, so both lists agree on which option is taken. Checking an option
 * replaces the previous selection, and unchecking the selected one clears it. After each toggle,
 * if the context is a PayListActivity, it is told to reset its checkbox and enable confirming.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.melvono.utils.ViewHolder;
import com.syledex.shuabei.R;
import com.syledex.shuabei.activity.PayListActivity;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.model.PayItmeBean;

import java.util.List;

public class PayListDialogAdapter extends BaseListAdapter<PayItmeBean> {
    public PayListDialogAdapter(Context context, List<PayItmeBean> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView==null){
            convertView = inflater.inflate(R.layout.list_item_pay_dialog,null);
        }
        ImageView checkBox =  ViewHolder.get(convertView,R.id.iv_check);
        TextView titleView = ViewHolder.get(convertView,R.id.tv_title);
        PayItmeBean data = getItem(position);
        // Each bind rewrites the take flag from the shared selection, so the click handler's
        // toggle starts from the current state.
        if(data.equals(TemporaryValue.payItem)){
            checkBox.setImageResource(R.mipmap.icon_checkbox_select);
            data.setTake("1");
        }else{
            checkBox.setImageResource(R.mipmap.icon_checkbox);
            data.setTake("0");
        }
        // The tag carries the bean bound now, so a click on a recycled row acts on its current
        // option.
        checkBox.setTag(data);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView = (ImageView) v;
                PayItmeBean pay = (PayItmeBean) v.getTag();
                if("1".equals(pay.getTake())){
                    pay.setTake("0");
                    imageView.setImageResource(R.mipmap.icon_checkbox);
                    TemporaryValue.payItem = null;
                }else{
                    pay.setTake("1");
                    imageView.setImageResource(R.mipmap.icon_checkbox_select);
                    TemporaryValue.payItem = pay;
                }
               // Refresh so the row that was selected before rebinds unchecked; at most one row
               // shows as checked.
               PayListDialogAdapter.this.notifyDataSetChanged();
                if(context instanceof PayListActivity){
                    ((PayListActivity)context).resetCheckbox();
                    ((PayListActivity)context).enableConfirm();
                }
            }
        });
        titleView.setText(data.getCaption());
        return convertView;
    }
}
