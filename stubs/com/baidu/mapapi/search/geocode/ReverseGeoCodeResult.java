// Stand-in for the Baidu search SDK's ReverseGeoCodeResult (the code asks for no reverse geocoding,
// so none is ever produced; the type is the listener's parameter).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private LatLng location;

    public LatLng getLocation() { return location; }
}
