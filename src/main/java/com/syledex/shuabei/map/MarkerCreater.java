/*
 * Draws a map-marker bitmap for a MapAddress. It fills a layout with the address name and a row of
 * logo images, then measures, lays out and snapshots that layout. One inflated view is reused
 * across calls through a static WeakReference, and it is inflated again whenever it has been
 * collected. Calls share that one view, so they must not overlap. A null address gives a null
 * result.
 */
package com.syledex.shuabei.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.melvono.imageloader.ImageLoader;
import com.syledex.shuabei.R;
import com.syledex.shuabei.model.MapAddress;

import java.lang.ref.WeakReference;

public class MarkerCreater {
    /**
     * Weakly held so that the template view can be garbage-collected between calls.
     */
    static WeakReference<View> cachedView;

    public static Bitmap createMarker(Context context, MapAddress address){
        Bitmap bitmap = null;
        if(address != null){
            View view = null;
            if(cachedView != null){
                view =  cachedView.get();
            }
            if(view == null){
                view = LayoutInflater.from(context)
                        .inflate(R.layout.marker_layout,null);
                cachedView = new WeakReference<>(view);
            }

            TextView titleView = (TextView)view.findViewById(R.id.tv_title);
            LinearLayout logoGroup = (LinearLayout)view.findViewById(R.id.ll_logo_group);
            titleView.setText(address.getName());
            // The view is reused, so logos from the previous marker have to be removed first.
            if(logoGroup.getChildCount()>0){
                logoGroup.removeAllViews();
            }
            if(address.getLogoUrl() != null){
                int count =  address.getLogoUrl().size();
                for(int i=0 ;i< count; i++){
                    Bitmap itemLogo = ImageLoader.loadBitmap(context,address.getLogoUrl().get(i));
                    // Each logo is 25 by 25 raw pixels with a margin of 3 pixels on each side.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            new ViewGroup.LayoutParams(25,25)
                    );
                    params.leftMargin = 3;
                    params.rightMargin = 3;
                    ImageView logo = new ImageView(context);
                    logo.setImageBitmap(itemLogo);
                    logoGroup.addView(logo,params);
                }
            }
            // The view is never attached to a window, so it is measured with UNSPECIFIED specs to
            // get its natural wrap size and then laid out at that size.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View
                    .MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.buildDrawingCache();
            Bitmap bmp = view.getDrawingCache();
            // Copied because the drawing cache is destroyed on the next line. The copy is
            // immutable ARGB_8888.
            bitmap = bmp.copy(Bitmap.Config.ARGB_8888,false);
            view.destroyDrawingCache();
        }
        return bitmap;
    }
}
