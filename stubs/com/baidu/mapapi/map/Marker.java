// Stand-in for the Baidu map SDK's Marker: a point on the map with an image.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public final class Marker extends Overlay {
    private LatLng position;
    private BitmapDescriptor icon;
    private final ArrayList<BitmapDescriptor> icons;
    private final int period;

    Marker(LatLng position, BitmapDescriptor icon, ArrayList<BitmapDescriptor> icons, int period) {
        this.position = position;
        this.icon = icon;
        this.icons = icons;
        this.period = period;
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public ArrayList<BitmapDescriptor> getIcons() { return icons; }
    /**
     * Only stored; nothing here cycles the icons, unlike the Baidu SDK, which animates them.
     */
    public int getPeriod() { return period; }
}
