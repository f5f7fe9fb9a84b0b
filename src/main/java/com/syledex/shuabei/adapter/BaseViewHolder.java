/*
 * Holds a row's view for RecyclerView and turns a tap on the whole row into a call to an optional
 * listener, passing the row's adapter position.
 */
package com.syledex.shuabei.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Recyclerview 通用 ViewHolder
 */
public class BaseViewHolder extends  RecyclerView.ViewHolder {
    OnItemClickListener itemClickListener;
    public interface OnItemClickListener{
        void onItemClick(View itemView, int position);
    }
    public void setItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }
    public BaseViewHolder(View itemView) {
        super(itemView);
        // The listener field is read at tap time, so it can be set after construction. The
        // position passed may be NO_POSITION (-1) when the holder is not bound.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(view,getAdapterPosition());
                }
            }
        });
    }

    protected View findChildView(View convertView, int viewId) {
        return convertView.findViewById(viewId);
    }
}
