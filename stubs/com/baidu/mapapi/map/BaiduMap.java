// Stand-in for the Baidu map SDK's BaiduMap: the state of one map view. It keeps the overlays
// added, the map status and the listeners; status changes and the loaded callback are reported on
// the main thread, as the map engine would. Nothing is rendered.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);
        void onMapStatusChangeStart(MapStatus status, int reason);
        void onMapStatusChange(MapStatus status);
        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(new LatLng(39.9042, 116.4074), 12);
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap() {}

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    public void clear() {
        for (Overlay o : overlays) o.map = null;
        overlays.clear();
    }

    public MapStatus getMapStatus() { return status; }

    public void setMapStatus(MapStatusUpdate update) { changeStatus(update); }

    public void animateMapStatus(MapStatusUpdate update) { changeStatus(update); }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) { changeStatus(update); }

    /**
     * Every status change is applied at once with no animation, and any duration is ignored; the
     * listener gets start, change and finish in one posted run, and the start callback that takes
     * a reason is never called.
     */
    private void changeStatus(MapStatusUpdate update) {
        final MapStatus from = status;
        status = update.applyTo(status);
        final MapStatus to = status;
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = statusListener;
                if (l == null) return;
                l.onMapStatusChangeStart(from);
                l.onMapStatusChange(to);
                l.onMapStatusChangeFinish(to);
            }
        });
    }

    public void setOnMapClickListener(OnMapClickListener l) { mapClickListener = l; }
    public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) { statusListener = l; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    /** A tap on the map (what the map view reports for a touch). */
    void tap(LatLng at) {
        // Only onMapClick is ever called; onMapPoiClick never fires here, as the map shows no
        // points of interest.
        if (mapClickListener != null) mapClickListener.onMapClick(at);
    }

    /** A tap on a shown marker. */
    void tap(Marker marker) {
        if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
    }
}
