/*
 * Drives one platform's RecyclerView, with a single header row followed by the card rows kept in
 * the inherited items list. The header holds the amount box, a calculate button and a ListView fed
 * by a separate DisctsPlatformAdapter. The calculate button stores the typed amount and asks the
 * hosting PlatfromActivity to compute. The new amount comes back through updateAmount, and setData
 * then refills both the discounts and the cards. Card rows are offset by one from adapter
 * positions, both for binding and for clicks. A tap puts the card in TemporaryValue before it
 * opens PayListActivity. The first card bind may also trigger a one-time guide sized from the
 * number of discounts.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.melvono.imageloader.ImageLoader;
import com.cn.melvono.utils.SPUtils;
import com.syledex.shuabei.R;
import com.syledex.shuabei.activity.PayListActivity;
import com.syledex.shuabei.activity.PlatfromActivity;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.model.CardListBean;
import com.syledex.shuabei.model.DisctsItemBean;

import java.util.List;

/**
 * 百赚列表 of one platform. Position 0 is the header (amount to compute with, and the platform's
 * discounts); adapter position n shows card n-1 with what it earns. A card tap opens its payment
 * options.
 */
public class CardBaiZhuanAdapter extends BaseRecyclerAdapter<CardListBean> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CARD = 1;

    private DisctsPlatformAdapter disctsAdapter;
    /**
     * Every header bind writes this value into the box and replaces whatever was typed there.
     */
    private String amount = "";
    /**
     * Set while the "calculate_first" guide has not been dismissed; cleared after the first card
     * binds.
     */
    private boolean isFirstLoad;

    public CardBaiZhuanAdapter(Context context) {
        super(context);
        disctsAdapter = new DisctsPlatformAdapter(context);
        // Only a stored "1" counts as dismissed; any other value, including the default "0", shows
        // the guide.
        isFirstLoad = !"1".equals(SPUtils.get(context, "calculate_first", "0"));
    }

    public void setData(List<DisctsItemBean> discts, List<CardListBean> cards) {
        // Discounts go to the header's inner list; cards replace the card rows.
        disctsAdapter.replaceItems(discts);
        replaceItems(cards);
    }

    /**
     * The amount the cards were computed for. A failed computation keeps the amount shown.
     */
    public void updateAmount(String amount, boolean success) {
        if (success) {
            this.amount = amount;
            // Rebinding position 0 writes the new amount into the header box.
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_CARD;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty card list still shows the header with a count
        // of 1.
        return items.size() + 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            // Listeners are attached once when the holder is created, not on every bind.
            final HeadViewHolder holder = new HeadViewHolder(inflater.inflate(R.layout.head_baizhuan, parent, false));
            holder.disctsView.setAdapter(disctsAdapter);
            holder.calculateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Kept, so that the reloaded list still shows the amount it was computed for.
                    amount = holder.amountEdit.getText().toString().trim();
                    // Outside PlatfromActivity the click only stores the amount.
                    if (context instanceof PlatfromActivity) {
                        ((PlatfromActivity) context).calculate(amount);
                    }
                }
            });
            return holder;
        }
        CardViewHolder holder = new CardViewHolder(inflater.inflate(R.layout.list_item_baizhuan, parent, false));
        holder.setItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The click gives an adapter position, so the header is subtracted: a tap at
                // position 3 opens card index 2.
                CardListBean card = getItem(position - 1);
                // PayListActivity reads the card from TemporaryValue.cardList.
                TemporaryValue.cardList = card;
                String title = context instanceof PlatfromActivity ? ((PlatfromActivity) context).getPageTitle() : "";
                PayListActivity.start(context, title, card);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position == 0) {
            ((HeadViewHolder) holder).amountEdit.setText(amount);
            return;
        }
        CardViewHolder cardHolder = (CardViewHolder) holder;
        CardListBean data = getItem(position - 1);
        // Fires at most once per adapter, on the first bind of position 1 while the flag is set.
        // With 3 discounts the offset is 3 * 40 + 60 = 180.
        if (isFirstLoad && position == 1 && context instanceof PlatfromActivity) {
            isFirstLoad = false;
            // The guide points at the first card, below the 60dp amount row and 40dp a discount.
            ((PlatfromActivity) context).showGuidance(disctsAdapter.getCount() * 40 + 60);
        }
        // The logo, name and extra are set only when both the card and its cardinfo exist.
        if (data.getCard() != null && data.getCard().getCardinfo() != null) {
            ImageLoader.displayImage(context, data.getCard().getCardinfo().getBanklogo(), cardHolder.logoView);
            cardHolder.nameView.setText(data.getCard().getCardinfo().getCardname());
            cardHolder.infoView.setText(data.getCard().getExtra());
        }
        // The unit and value are joined with no separator, so unit "¥" and value "12" read "¥12";
        // a null total shows an empty string.
        cardHolder.totalView.setText(data.getTotal() != null ? data.getTotal().getUnit() + data.getTotal().getValue() : "");
    }

    /**
     * Views of the single header row, looked up once per holder.
     */
    class HeadViewHolder extends BaseViewHolder {
        EditText amountEdit;
        TextView calculateView;
        ListView disctsView;

        public HeadViewHolder(View itemView) {
            super(itemView);
            amountEdit = (EditText) itemView.findViewById(R.id.et_amount);
            calculateView = (TextView) itemView.findViewById(R.id.tv_calculate);
            disctsView = (ListView) itemView.findViewById(R.id.lv_discts);
        }
    }

    /**
     * Views of one card row, looked up once per holder.
     */
    class CardViewHolder extends BaseViewHolder {
        ImageView logoView;
        TextView nameView, infoView, totalView;

        public CardViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.iv_bank_logo);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            infoView = (TextView) itemView.findViewById(R.id.tv_info);
            totalView = (TextView) itemView.findViewById(R.id.tv_total);
        }
    }
}
