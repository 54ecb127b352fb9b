// Stand-in for the Baidu map SDK's PolylineOptions: a line through points to add to the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    List<LatLng> points;
    int width = 5;
    int color = 0xff000000;
    int zIndex;

    public PolylineOptions points(List<LatLng> points) { this.points = points; return this; }
    public PolylineOptions width(int width) { this.width = width; return this; }
    public PolylineOptions color(int color) { this.color = color; return this; }
    public PolylineOptions zIndex(int zIndex) { this.zIndex = zIndex; return this; }

    @Override
    Overlay createOverlay(BaiduMap map) {
        if (points == null || points.size() < 2) throw new IllegalArgumentException("when create Polyline, points size can not be less than 2");
        Polyline p = new Polyline(new ArrayList<>(points), width, color);
        p.zIndex = zIndex;
        return p;
    }
}
