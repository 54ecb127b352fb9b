// Stand-in for the Baidu search SDK's WalkingRouteResult (only driving routes are planned here; the type is a
// parameter of the route listener).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
