// Stand-in for the Baidu map SDK's MapView: a plain View holding one BaiduMap (its overlays,
// status and listeners). It draws no tiles; a tap reports a map click at the map's centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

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
            map.tap(map.getMapStatus().target);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
