/*
 * Lists EquitiesBean items in a RecyclerView, and each row shows a caption as its title and an
 * info text below it. The overridden create and bind callbacks only delegate to the two public
 * helpers.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syledex.shuabei.R;
import com.syledex.shuabei.model.EquitiesBean;

/**
 * 权益列表
 */
public class EquitiesAdapter extends BaseRecyclerAdapter {

    public EquitiesAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEquitiesViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEquitiesViewHolder(parent, viewType);
    }

    public BaseViewHolder createEquitiesViewHolder(ViewGroup parent, int viewType) {
        // Rows carry no click handling; the holder only keeps the two text views so that binding
        // needs no view lookup.
        View view = inflater.inflate(R.layout.list_item_equities, null);
        return new EquitiesViewHolder(view);
    }

    class EquitiesViewHolder extends BaseViewHolder {
        public TextView titleView;//设置标题
        public TextView infoView;//设置内容

        public EquitiesViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            infoView = (TextView) itemView.findViewById(R.id.tv_info);
        }
    }

    public void bindEquitiesViewHolder(BaseViewHolder holder, int position) {
        EquitiesViewHolder equitiesHolder = (EquitiesViewHolder) holder;
        // getItem returns an untyped object, so every item in the adapter's data must be an
        // EquitiesBean or this cast fails.
        EquitiesBean model = (EquitiesBean) this.getItem(position);

        equitiesHolder.titleView.setText(model.getCaption());
        equitiesHolder.infoView.setText(model.getInfo());

    }
}
