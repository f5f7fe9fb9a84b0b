// Stand-in for Baidu map's view (com.baidu.mapapi.map.MapView): no map tiles; draws a dot per marker around the centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE4));
        dot.setColor(Color.rgb(0xE5, 0x39, 0x35));
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * These three do nothing here, unlike Baidu's MapView, which pauses, resumes and frees its map
     * rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** Plots longitude and latitude linearly, 256 pixels for the world at zoom 0, doubling per level. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LatLng center = map.getCenter();
        if (center == null) {
            return;
        }
        double pixelsPerDegree = 256 * Math.pow(2, map.getZoom()) / 360;
        float radius = 8 * getResources().getDisplayMetrics().density;
        for (MarkerOptions marker : map.getMarkers()) {
            LatLng position = marker.getPosition();
            if (position != null) {
                float x = (float) (getWidth() / 2.0 + (position.longitude - center.longitude) * pixelsPerDegree);
                float y = (float) (getHeight() / 2.0 - (position.latitude - center.latitude) * pixelsPerDegree);
                canvas.drawCircle(x, y, radius, dot);
            }
        }
    }
}
