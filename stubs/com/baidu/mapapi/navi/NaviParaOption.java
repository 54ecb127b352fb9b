// Stand-in for the Baidu map SDK's NaviParaOption: start and end of a navigation request.
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviParaOption {
    LatLng startPoint, endPoint;
    String startName = "", endName = "";

    public NaviParaOption startPoint(LatLng p) { startPoint = p; return this; }
    public NaviParaOption endPoint(LatLng p) { endPoint = p; return this; }
    public NaviParaOption startName(String n) { startName = n; return this; }
    public NaviParaOption endName(String n) { endName = n; return this; }
}
