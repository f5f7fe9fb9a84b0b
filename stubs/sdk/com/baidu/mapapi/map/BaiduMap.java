// Stand-in for Baidu map's controller (com.baidu.mapapi.map.BaiduMap): keeps the centre, zoom and markers for its MapView.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView view;
    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private LatLng center;
    private float zoom = 12;

    BaiduMap(MapView view) {
        this.view = view;
    }

    /** The stand-in draws one plain map type. */
    public void setMapType(int mapType) {
    }

    public void setMapStatus(MapStatusUpdate update) {
        center = update.target;
        zoom = update.zoom;
        view.invalidate();
    }

    public void addOverlay(OverlayOptions options) {
        if (options instanceof MarkerOptions) {
            markers.add((MarkerOptions) options);
            view.invalidate();
        }
    }

    public List<MarkerOptions> getMarkers() {
        return new ArrayList<MarkerOptions>(markers);
    }

    /** The centre set last, else the first marker's position, else null. */
    public LatLng getCenter() {
        return center != null || markers.isEmpty() ? center : markers.get(0).getPosition();
    }

    public float getZoom() {
        return zoom;
    }
}
