/*
 * Gives RecyclerView adapters a shared item list, lookup with a bounds check, and methods to add,
 * remove and replace items, plus a default image loader setup. Subclasses write onCreateViewHolder
 * and onBindViewHolder and read rows through getItem. Changes to the whole list call
 * notifyDataSetChanged. Single inserts and removals call notifyItemInserted or notifyItemRemoved,
 * so the view can animate just that row.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.cn.melvono.imageloader.ImageLoaderConfig;
import com.cn.melvono.imageloader.ImageTargetSize;
import com.syledex.shuabei.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected int screenWidth;

    protected Context context;
    protected List<T> items;
    protected LayoutInflater inflater;

    protected ImageLoaderConfig imageLoaderConfig;

    public BaseRecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        initImageLoaderConfig();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public T getItem(int position) {
        // Returns null for NO_POSITION (-1) or for any index outside the list, instead of
        // throwing.
        return (items != null) && (position >= 0) && (position < items.size()) ? items.get(position) : null;
    }

    public BaseRecyclerAdapter<T> updateItems(List<T> items, boolean append) {
        // A null list counts as empty, so replaceItems(null) just clears the adapter.
        if (items == null){
            items = new ArrayList<T>();
        }
        if (!append){
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
        return this;
    }

    public void addItems(List<T> items, int start){
        if(items != null && items.size() > 0){
            // Each item goes in after the one before it, so the batch keeps its order: adding
            // [A, B] at 0 to [X] gives [A, B, X]. start must lie within 0..size.
            for(T item : items){
                this.items.add(start++, item);
            }
            notifyDataSetChanged();
        }
    }

    public void addItem(T item, int index){
        // There is no range check here: an index outside 0..size makes List.add throw
        // IndexOutOfBoundsException.
        this.items.add(index,item);
        notifyItemInserted(index);
    }

    public void removeItem(T item){
        // The item is found by equals. Only the first match is removed, and an item that is not in
        // the list is ignored.
        int position = this.items.indexOf(item);
        if(position < 0){
            return;
        }
        this.items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Unlike removeItemAt, this ignores an index outside the list instead of throwing.
     */
    public void removeItemSafely(int position){
        if(position >= 0 && position < this.items.size()){
            this.items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void removeItemAt(int position){
        // An index outside the list makes List.remove throw IndexOutOfBoundsException before any
        // notification is sent.
        this.items.remove(position);
        notifyItemRemoved(position);
    }

    public BaseRecyclerAdapter<T> replaceItems(List<T> items) {
        return updateItems(items, false);
    }

    public List<T> getItems(){
        // Creates an empty list if none is held, so callers never get null.
        if(items == null){
            items = new ArrayList<T>();
        }
        return items;
    }

    /*
    * ImgLoader
     */

    protected void setImageLoaderConfig(ImageLoaderConfig config){
        this.imageLoaderConfig = config;
    }

    private void initImageLoaderConfig() {
        imageLoaderConfig = ImageLoaderUtils.defaultConfig();
    }

    protected void configureImageLoader(ImageLoaderUtils.ImgDefault imgDefault) {
        imageLoaderConfig = ImageLoaderUtils.configFor(imgDefault);
    }

    protected void configureImageLoaderWithSize(ImageLoaderUtils.ImgDefault imgDefault, ImageTargetSize ts) {
        imageLoaderConfig = ImageLoaderUtils.sizedConfig(imgDefault, ts);
    }
}
