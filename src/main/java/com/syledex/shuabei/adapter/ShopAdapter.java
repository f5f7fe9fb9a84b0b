/*
 * Lists shops with a logo, a title, a description and an inner list of discounts. Each holder owns
 * its discount adapter and an arrow that swaps the inner list between a short set and a full set.
 * On each bind, the row resets to the short set. A tap on a row opens a screen chosen by mode.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.melvono.imageloader.ImageLoader;
import com.cn.melvono.widget.FullListViewEnable;
import com.syledex.shuabei.R;
import com.syledex.shuabei.activity.LoginActivity;
import com.syledex.shuabei.activity.PlatfromActivity;
import com.syledex.shuabei.activity.ShopDetailNewActivity;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.model.ShopBean;

public class ShopAdapter extends BaseRecyclerAdapter {

    /**
     * Mode 1, the default, sends a tap to the platform screen and requires a login first. Any
     * other value opens the shop detail screen directly.
     */
    int mode = 1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ShopAdapter(Context context) {
        super(context);
    }

    public ShopAdapter(Context context, int mode){
        super(context);
        this.mode = mode;
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_shop, null);
        final ShopViewHolder holder = new ShopViewHolder(view);

        // The discount adapter is made once per holder and kept by the inner list. Binds only
        // replace its items and never create a new adapter.
        final DisctsAdapter discountAdapter = new DisctsAdapter(context);
        holder.discountListView.setAdapter(discountAdapter);
        holder.discountListView.setOnHeightChangListener(new FullListViewEnable.HeightChangListener() {
            @Override
            public void onHeightChanged(boolean itemCountChanged) {
                holder.getAdapterPosition();
            }
        });
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop is read at the holder's position at the time of the click, so the arrow
                // acts on the row being shown now.
                ShopBean shopBean = (ShopBean) getItem(holder.getAdapterPosition());
                // More than 2 rows shown is taken as the expanded state: the click loads
                // getLocDiscts under a down arrow, and otherwise loads the full getDiscts under an
                // up arrow. For example, with 5 discounts and 2 local ones, clicks go 2 → 5 → 2.
                if (discountAdapter.getCount() > 2) {
                    holder.moreView.setImageResource(R.mipmap.icon_arrow_down);
                    discountAdapter.replaceItems(shopBean.getLocDiscts());
                } else {
                    holder.moreView.setImageResource(R.mipmap.icon_arrow_up);
                    discountAdapter.replaceItems(shopBean.getDiscts());
                }
            }
        });

        holder.setItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                ShopBean shopBean = (ShopBean) getItem(position);
                if(mode == 1) {
                    // An empty user token stands for not logged in: the tap opens the login
                    // screen, not the platform screen.
                    if (TextUtils.isEmpty(VerCst.userToken)) {
                        LoginActivity.start(context);
                    } else {
                        PlatfromActivity.startActivity(context, shopBean.getBaseinfo().getSname(), shopBean.getDetail().getSubparams());
                    }
                }
                else {
                    ShopDetailNewActivity.startWithSubparams(context,shopBean.getDetail().getSubparams());
                }
            }
        });
        return holder;
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        ShopViewHolder shopViewHolder = (ShopViewHolder) holder;
        ShopBean shopBean = (ShopBean) getItem(position);

        // The logo goes through the image loader with the imageLoaderConfig kept by the base
        // adapter.
        ImageLoader.displayImageWithConfig(context, shopBean.getBaseinfo().getLogo(), shopViewHolder.imageView, imageLoaderConfig);
        shopViewHolder.titleView.setText(shopBean.getHead().getTitle());
        shopViewHolder.descView.setText(shopBean.getHead().getDesc());

        // Every bind starts the discount list from getLocDiscts under a down arrow, whatever a
        // reused holder showed before.
        if (shopViewHolder.discountListView.getAdapter()!=null){
            ((DisctsAdapter) shopViewHolder.discountListView.getAdapter()).replaceItems(shopBean.getLocDiscts());
        }
        shopViewHolder.moreView.setImageResource(R.mipmap.icon_arrow_down);

        // The arrow appears only when the full discount list has more than 2 entries. INVISIBLE
        // keeps its layout space, so rows line up whether the arrow shows or not.
        if (shopBean.getDiscts() != null && shopBean.getDiscts().size() > 2) {
            shopViewHolder.moreView.setVisibility(View.VISIBLE);
        } else {
            shopViewHolder.moreView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Finds the row's views once, including the inner discount list that grows to fit its items.
     */
    class ShopViewHolder extends BaseViewHolder {

        public ImageView imageView, moreView;
        public TextView titleView, descView;
        public FullListViewEnable discountListView;

        public ShopViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv_image);
            moreView = (ImageView) view.findViewById(R.id.iv_more);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            descView = (TextView) view.findViewById(R.id.tv_desc);
            discountListView = (FullListViewEnable) view.findViewById(R.id.lv_discts);
        }
    }
}
