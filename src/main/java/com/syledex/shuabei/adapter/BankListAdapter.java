/*
 * Shows banks in a RecyclerView, each row with the bank's logo and name. Tapping a row opens
 * CardListActivity with that bank's id and name. The click listener is attached once per holder
 * and looks the bean up from the position given at click time.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.melvono.imageloader.ImageLoader;
import com.syledex.shuabei.R;
import com.syledex.shuabei.activity.CardListActivity;
import com.syledex.shuabei.model.BankBean;

/**
 * 银行列表adapter
 */
public class BankListAdapter extends BaseRecyclerAdapter<BankBean>{
    public BankListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_item_bank, null);
        BaseViewHolder holder = new BankViewHolder(v);
        holder.setItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                BankBean bankBean = getItem(position);
                CardListActivity.start(context, bankBean.getBankid(), bankBean.getBankname());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        BankViewHolder bankViewHolder = (BankViewHolder) holder;
        BankBean item = getItem(position);

        // The logo URL is passed to ImageLoader with the holder's image view on every bind, so a
        // recycled row gets the new bank's image.
        ImageLoader.displayImage(context,item.getLogo(),bankViewHolder.logoView);
        bankViewHolder.nameView.setText(item.getBankname());
    }

    /**
     * 银行ItemView Holder
     */
    class BankViewHolder extends BaseViewHolder{
        public ImageView logoView;
        public TextView nameView;
        /**
         * The two child views are looked up once per holder and reused on every bind.
         */
        public BankViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.iv_bank_logo);
            nameView = (TextView) itemView.findViewById(R.id.tv_bank_name);
        }
    }
}
