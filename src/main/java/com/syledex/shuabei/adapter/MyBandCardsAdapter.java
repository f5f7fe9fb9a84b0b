/*
 * Shows a list of CardBean entries as RecyclerView rows, each with the bank logo loaded from its
 * URL, the card name and the extra text. CardViewHolder finds the three child views once, and
 * onBindViewHolder fills them for each position. Tapping a row opens the card details screen for
 * that row's bind id.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.melvono.imageloader.ImageLoader;
import com.syledex.shuabei.R;
import com.syledex.shuabei.activity.CardDetailsActivity;
import com.syledex.shuabei.model.CardBean;

public class MyBandCardsAdapter extends BaseRecyclerAdapter<CardBean>{

    public MyBandCardsAdapter(Context context) {
        super(context);
    }

    /**
     * Holds the row's logo, name and info views so that binding does not search the view tree
     * again for each item.
     */
    class CardViewHolder extends BaseViewHolder{
        public ImageView logo; //银行图标
        public TextView name; //银行信用卡名称
        public TextView info; //银行卡说明

        public CardViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.iv_bank_logo);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            info = (TextView) itemView.findViewById(R.id.tv_info);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_card, null);
        BaseViewHolder viewHolder = new CardViewHolder(view);
        // The position comes from the holder when the row is tapped, so the lookup always reads
        // the card currently shown in that row.
        viewHolder.setItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CardBean bean = getItem(position);
                // Only the bind id is passed on; the details screen works from that id and not
                // from the bean itself.
                CardDetailsActivity.start(context,bean.getBindid());

            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        CardBean bean = getItem(position);
        // Expects getCardinfo() to be non-null, since it supplies the logo URL and the card name,
        // while the info line comes from the bean itself.
        ImageLoader.displayImage(context,bean.getCardinfo().getBanklogo(),cardViewHolder.logo);
        cardViewHolder.name.setText(bean.getCardinfo().getCardname());
        cardViewHolder.info.setText(bean.getExtra());

    }
}
