// Stand-in for the Baidu map SDK's MarkerOptions: position and image(s) of a marker to add.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public final class MarkerOptions extends OverlayOptions {
    LatLng position;
    BitmapDescriptor icon;
    ArrayList<BitmapDescriptor> icons;
    int zIndex;
    int period = 20;
    Bundle extraInfo;
    float anchorX = 0.5f, anchorY = 1f;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) { this.icons = icons; return this; }
    public MarkerOptions zIndex(int zIndex) { this.zIndex = zIndex; return this; }
    public MarkerOptions period(int period) { this.period = period; return this; }
    public MarkerOptions extraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; return this; }
    /**
     * The anchor is kept but never reaches the Marker here, unlike the Baidu SDK, where it sets
     * which point of the image sits on the position.
     */
    public MarkerOptions anchor(float x, float y) { anchorX = x; anchorY = y; return this; }

    @Override
    Overlay createOverlay(BaiduMap map) {
        if (position == null) throw new IllegalStateException("marker's position can not be null");
        Marker m = new Marker(position, icon != null || icons == null || icons.isEmpty() ? icon : icons.get(0), icons, period);
        m.zIndex = zIndex;
        m.extraInfo = extraInfo;
        return m;
    }
}
