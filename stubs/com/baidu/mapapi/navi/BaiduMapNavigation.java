// Stand-in for the Baidu map SDK's BaiduMapNavigation: hands a driving route to the Baidu Map app
// when it is installed; otherwise opens the route as a web page (when web navigation is allowed)
// or throws BaiduMapAppNotSupportNaviException.
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapNavigation {
    static final String MAP_APP = "com.baidu.BaiduMap";
    private static boolean supportWebNavi = true;

    public static void setSupportWebNavi(boolean support) {
        supportWebNavi = support;
    }

    public static boolean openBaiduMapNavi(NaviParaOption para, Context context) {
        if (para == null || para.startPoint == null || para.endPoint == null) {
            throw new IllegalArgumentException("start point or end point can not be null");
        }
        if (!installed(context)) {
            if (supportWebNavi) {
                openWebBaiduMapNavi(para, context);
                return true;
            }
            throw new BaiduMapAppNotSupportNaviException("BaiduMap app is not installed.");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin="
                + point(para.startPoint, para.startName) + "&destination=" + point(para.endPoint, para.endName)
                + "&mode=driving"));
        intent.setPackage(MAP_APP);
        start(context, intent);
        return true;
    }

    public static void openWebBaiduMapNavi(NaviParaOption para, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://api.map.baidu.com/direction?origin="
                + point(para.startPoint, para.startName) + "&destination=" + point(para.endPoint, para.endName)
                + "&mode=driving&output=html"));
        start(context, intent);
    }

    static boolean installed(Context context) {
        try {
            context.getPackageManager().getPackageInfo(MAP_APP, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String point(LatLng p, String name) {
        return Uri.encode("latlng:" + p.latitude + "," + p.longitude + "|name:" + (name == null ? "" : name));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
