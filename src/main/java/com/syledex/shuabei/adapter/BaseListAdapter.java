/*
 * Gives ListView adapters a shared item list, lookup with a bounds check, methods that change the
 * list, and a default image loader setup. Subclasses only write getView, using the protected
 * context, inflater and items. The changing methods call notifyDataSetChanged when they alter the
 * list, so the ListView redraws.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cn.melvono.imageloader.ImageLoaderConfig;
import com.cn.melvono.imageloader.ImageTargetSize;
import com.syledex.shuabei.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected int screenWidth;

	protected Context context;
	/**
	 * The list is held by reference: the list given to the constructor is the one these methods
	 * change.
	 */
	protected List<T> items;
	protected LayoutInflater inflater;

	protected ImageLoaderConfig imageLoaderConfig;

	public BaseListAdapter(Context context) {
		this(context, new ArrayList<T>());
		screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
	}

	public BaseListAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
		screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		initImageLoaderConfig();
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public T getItem(int position) {
		// Returns null instead of throwing for a negative position or one at or past the end, so
		// callers must handle null.
		return (items != null) && (position >= 0) && (position < items.size()) ? items.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A null list counts as empty, so updateItems(null, false) just clears the items. With append
	 * true, the new items go after the current ones; otherwise they replace them.
	 */
	public BaseAdapter updateItems(List<T> items, boolean append) {
		if (items == null){
			items = new ArrayList<T>();
		}
		if (!append){
			this.items.clear();
		}
		if (items != null){
			this.items.addAll(items);
		}
		notifyDataSetChanged();
		return this;
	}

	public BaseAdapter replaceItems(List<T> items) {
		return updateItems(items, false);
	}

	public void removeItem(T item){
		if(this.items.remove(item)){
			notifyDataSetChanged();
		}
	}

	public void removeItemAt(int index){
		if(index < 0 || index >= this.items.size()){
			return;
		}
		T remove = this.items.remove(index);
		// A null element is still taken out of the list, but then no redraw is asked for.
		if(remove != null){
			notifyDataSetChanged();
		}
	}

	public void addItemFirst(T item){
		if(item != null){
			this.items.add(0,item);
			notifyDataSetChanged();
		}
	}

	public List<T> getItems(){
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

	public abstract View getView(int position, View convertView, ViewGroup parent);
}
