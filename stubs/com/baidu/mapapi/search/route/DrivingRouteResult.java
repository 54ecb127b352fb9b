// Stand-in for the Baidu search SDK's DrivingRouteResult: the routes a driving search planned.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {
    private final List<DrivingRouteLine> lines;

    DrivingRouteResult(List<DrivingRouteLine> lines, ERRORNO error) {
        this.lines = lines;
        this.error = error;
    }

    public List<DrivingRouteLine> getRouteLines() { return lines; }
}
