/*
 * Lists search suggestions and history rows, each with an optional group header, a title and a tag
 * that shows as text or as an arrow. A tap goes one of two ways. If the row has subparams, it is
 * saved to history through the presenter, opens a shop or activity detail screen, and closes the
 * current search screen. Otherwise, if the row has a type, it opens the search result screen with
 * the presenter's data for that type.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syledex.shuabei.R;
import com.syledex.shuabei.activity.ActiveDetailActivity;
import com.syledex.shuabei.activity.SearchActivity;
import com.syledex.shuabei.activity.SearchResultActivity;
import com.syledex.shuabei.activity.ShopDetailNewActivity;
import com.syledex.shuabei.model.SearchItemBean;
import com.syledex.shuabei.presenter.SearchPresenter;
import com.syledex.shuabei.utils.JumpProtocol;

public class SearchAdapter extends BaseRecyclerAdapter {

    /**
     * Supplies the search history and the data per type that the tap handler uses.
     */
    SearchPresenter presenter;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public SearchAdapter(Context context, SearchPresenter presenter) {
        super(context);
        this.presenter = presenter;
    }

    /**
     * Each holder gets its own tap listener when it is created. That listener reads the row at the
     * tapped position, so it still works when the holder is rebound to other rows.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_search, null);
        final ShopViewHolder holder = new ShopViewHolder(view);

        holder.setItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                SearchItemBean itemBean = (SearchItemBean) getItem(position);

                // Subparams take priority over the type: a row with both goes down this branch
                // only.
                if (!TextUtils.isEmpty(itemBean.getSubparams())) {
                    presenter.addHistorySearch(itemBean);
                    // Everything after "params=" is kept. For "x?params=abc", indexOf gives the
                    // start of "params=", adding its 7 characters skips it, and "abc" is left. If
                    // "params=" is absent, indexOf is -1 and the text kept starts at index 6.
                    int index = itemBean.getSubparams().indexOf("params=");
                    String subParams = itemBean.getSubparams().substring(index + 7, itemBean.getSubparams().length());
                    // The target screen is picked by the prefix of the full subparams. With
                    // neither prefix, no screen opens, but the row is still added to history and
                    // the search screen still closes.
                    if (itemBean.getSubparams().startsWith(JumpProtocol.BRAND_SHOP_DETAIL)) {
                        ShopDetailNewActivity.startWithSubparams(context, subParams);
                    } else if (itemBean.getSubparams().startsWith(JumpProtocol.ACTIVITY)) {
                        ActiveDetailActivity.start(context, subParams);
                    }
                    // The search screen is closed only when the context is one of these two
                    // activities. From any other context, it stays open.
                    if (context instanceof SearchActivity) {
                        ((SearchActivity) context).finish();
                    } else if (context instanceof SearchResultActivity) {
                        ((SearchResultActivity) context).finish();
                    }
                } else if (!TextUtils.isEmpty(itemBean.getT())) {
                    // A row with neither subparams nor a type does nothing when tapped.
                    SearchResultActivity.start(context, itemBean.getT(), presenter.getDataWithType(itemBean.getT()));
                }
            }
        });
        return holder;
    }

    /**
     * Every visibility is set again on each bind, so a reused holder keeps nothing from the row it
     * showed before.
     */
    public void bindViewHolder(BaseViewHolder holder, int position) {

        ShopViewHolder shopViewHolder = (ShopViewHolder) holder;
        SearchItemBean itemBean = (SearchItemBean) getItem(position);

        // The group header shows only on rows that have a group name, so rows without one sit
        // under the last header shown above them.
        if (!TextUtils.isEmpty(itemBean.getGroupName())) {
            shopViewHolder.groupNameView.setVisibility(View.VISIBLE);
            shopViewHolder.groupNameView.setText(itemBean.getGroupName());
        } else {
            shopViewHolder.groupNameView.setVisibility(View.GONE);
        }
        // The arrow is hidden on every bind. Only the tag "Arrow" shows it, in place of the text
        // tag; an empty tag hides the text tag too.
        shopViewHolder.arrowView.setVisibility(View.GONE);
        shopViewHolder.titleView.setText(itemBean.getTitle());
        if (!TextUtils.isEmpty(itemBean.getTag())) {
            if (itemBean.getTag().equals("Arrow")) {
                shopViewHolder.tagView.setVisibility(View.GONE);
                shopViewHolder.arrowView.setVisibility(View.VISIBLE);
            } else {
                shopViewHolder.tagView.setVisibility(View.VISIBLE);
                shopViewHolder.tagView.setText(itemBean.getTag());
            }
        } else {
            shopViewHolder.tagView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the row's views, found once when the holder is built.
     */
    class ShopViewHolder extends BaseViewHolder {

        public TextView groupNameView,titleView, tagView;
        public ImageView arrowView;

        public ShopViewHolder(View view) {
            super(view);
            groupNameView = (TextView) view.findViewById(R.id.tv_group_name);
            titleView = (TextView) view.findViewById(R.id.tv_name);
            tagView = (TextView) view.findViewById(R.id.tv_tag);
            arrowView = (ImageView) view.findViewById(R.id.iv_tag);

        }
    }
}
