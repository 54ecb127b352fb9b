// Stand-in for the Baidu search SDK's GeoCoder: locates an address in a city from the local places
// file (see LocalPlaces): a place that the address names, else the city's centre, else not found.
// The answer comes on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.LocalPlaces;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {}

    public static GeoCoder newInstance() { return new GeoCoder(); }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener l) { listener = l; }

    public boolean geocode(GeoCodeOption o) {
        String key = LocalPlaces.stripCity(o.address, o.city);
        LatLng found = null, centre = null;
        for (LocalPlaces.Place p : LocalPlaces.all()) {
            if (!LocalPlaces.sameCity(p.city, o.city)) continue;
            if (p.isCityCentre()) {
                if (centre == null && !o.city.isEmpty()) centre = p.location;
            } else if (found == null && !key.isEmpty() && LocalPlaces.matches(p, key)) {
                found = p.location;
            }
        }
        final GeoCodeResult r = new GeoCodeResult(o.address, found != null ? found : centre);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetGeoCodeResult(r);
            }
        });
        return true;
    }

    public void destroy() { listener = null; }
}
