// Stand-in for the Baidu map SDK's MapView: a plain View holding one BaiduMap (its overlays,
// status and listeners). It draws no tiles. It shows the status target at its centre, 256dp per 360
// degrees at zoom 0 (no Mercator stretch): a tap within 24dp of a shown marker clicks that marker,
// any other tap reports a map click at the map's centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();
    private boolean zoomControls = true;
    private boolean paused;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaiduMap getMap() { return map; }

    public void onResume() { paused = false; }
    public void onPause() { paused = true; }
    public void onDestroy() { map.clear(); }

    public void showZoomControls(boolean show) { zoomControls = show; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !paused) {
            Marker hit = markerAt(event.getX(), event.getY());
            if (hit != null) map.tap(hit);
            else map.tap(map.getMapStatus().target);
            performClick();
        }
        return true;
    }

    /** The last added shown marker within a finger's reach (24dp) of (x, y), or null. */
    private Marker markerAt(float x, float y) {
        MapStatus s = map.getMapStatus();
        float density = getResources().getDisplayMetrics().density;
        double pxPerDegree = 256 * Math.pow(2, s.zoom) / 360 * density;
        for (int i = map.overlays.size() - 1; i >= 0; i--) {
            Overlay o = map.overlays.get(i);
            if (!(o instanceof Marker) || !o.visible) continue;
            LatLng p = ((Marker) o).getPosition();
            double dx = getWidth() / 2f + (p.longitude - s.target.longitude) * pxPerDegree - x;
            double dy = getHeight() / 2f - (p.latitude - s.target.latitude) * pxPerDegree - y;
            if (Math.hypot(dx, dy) <= 24 * density) return (Marker) o;
        }
        return null;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
