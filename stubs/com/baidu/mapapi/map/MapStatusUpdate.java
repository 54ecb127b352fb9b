// Stand-in for the Baidu map SDK's MapStatusUpdate: a requested change of the map status.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    final MapStatus status;
    final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }

    /** The status after applying this update to the current one. */
    MapStatus applyTo(MapStatus current) {
        if (bounds != null) return new MapStatus(bounds.getCenter(), current.zoom);
        return new MapStatus(status.target != null ? status.target : current.target, status.zoom);
    }
}
