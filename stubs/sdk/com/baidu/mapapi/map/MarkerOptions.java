// Stand-in for Baidu map's marker description (com.baidu.mapapi.map.MarkerOptions).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private List<BitmapDescriptor> icons = Collections.emptyList();

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icons = Collections.singletonList(icon);
        return this;
    }

    /** Icons shown in turn. */
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        this.icons = new ArrayList<BitmapDescriptor>(icons);
        return this;
    }

    /**
     * Ignored, unlike Baidu's, which orders overlapping overlays by it.
     */
    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    /** Frames per icon when icons are shown in turn. */
    public MarkerOptions period(int period) {
        // Ignored too, unlike Baidu's.
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public List<BitmapDescriptor> getIcons() {
        return icons;
    }
}
