// Stand-in for the Baidu search SDK's RoutePlanSearch. With no road network here, a driving route
// is the straight way from start to end (one step, its great-circle length); start and end at the
// same point are ambiguous. The answer comes on the main thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {}

    public static RoutePlanSearch newInstance() { return new RoutePlanSearch(); }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener l) { listener = l; }

    public boolean drivingSearch(DrivingRoutePlanOption o) {
        if (o.from == null || o.to == null) throw new IllegalArgumentException("start or end node can not be null");
        final DrivingRouteResult r;
        LatLng a = o.from.location, b = o.to.location;
        if (a == null || b == null) {
            r = new DrivingRouteResult(null, SearchResult.ERRORNO.RESULT_NOT_FOUND);
        } else if (a.equals(b)) {
            r = new DrivingRouteResult(null, SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR);
        } else {
            RouteNode start = new RouteNode(a, "起点"), end = new RouteNode(b, "终点");
            int metres = (int) Math.round(DistanceUtil.getDistance(a, b));
            List<DrivingRouteLine.DrivingStep> steps = Collections.singletonList(
                    new DrivingRouteLine.DrivingStep(start, end, new ArrayList<>(Arrays.asList(a, b)), metres));
            List<DrivingRouteLine> lines = new ArrayList<>();
            lines.add(new DrivingRouteLine(start, end, steps, metres));
            r = new DrivingRouteResult(lines, SearchResult.ERRORNO.NO_ERROR);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetDrivingRouteResult(r);
            }
        });
        return true;
    }

    public void destroy() { listener = null; }
}
