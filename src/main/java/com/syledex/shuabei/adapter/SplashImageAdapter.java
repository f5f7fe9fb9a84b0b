/*
 * Pages through a fixed array of drawable resource ids, one page per id, each page an inflated
 * banner layout showing that image. The page view itself is returned as the page key, so
 * isViewFromObject compares by identity and destroyItem casts the key back to a View to remove it.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syledex.shuabei.R;

public class SplashImageAdapter extends PagerAdapter {
    private Context context;
    private int[] imageResIds;

    public SplashImageAdapter(Context context, int[] imgResIds) {
        this.context = context;
        imageResIds = imgResIds;
    }

    @Override
    public int getCount() {
        return imageResIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_image);
        imageView.setImageResource(imageResIds[position]);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
