// Stand-in for the Baidu search SDK's PoiDetailResult: details of one place found by uid.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    public String uid;
    public String name;
    public String address;
    public String telephone;
    public String detailUrl;
    public LatLng location;
}
