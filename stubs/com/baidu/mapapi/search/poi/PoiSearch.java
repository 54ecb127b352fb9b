// Stand-in for the Baidu search SDK's PoiSearch: answers city, nearby and detail searches from the
// local places file (see LocalPlaces), on the main thread, like the online service would.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.LocalPlaces;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {}

    public static PoiSearch newInstance() { return new PoiSearch(); }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener l) { listener = l; }

    public boolean searchInCity(PoiCitySearchOption o) {
        String key = LocalPlaces.stripCity(o.keyword, o.city);
        List<PoiInfo> found = new ArrayList<>();
        for (LocalPlaces.Place p : LocalPlaces.all()) {
            if (!p.isCityCentre() && LocalPlaces.sameCity(p.city, o.city) && LocalPlaces.matches(p, key)) found.add(p.toPoiInfo());
        }
        deliver(new PoiResult(page(found, o.pageNum, o.pageCapacity)));
        return true;
    }

    public boolean searchNearby(final PoiNearbySearchOption o) {
        if (o.location == null) return false;
        List<LocalPlaces.Place> near = new ArrayList<>();
        for (LocalPlaces.Place p : LocalPlaces.all()) {
            if (!p.isCityCentre() && LocalPlaces.matches(p, o.keyword.trim())
                    && DistanceUtil.getDistance(o.location, p.location) <= o.radius) near.add(p);
        }
        if (o.sortType == PoiSortType.distance_from_near_to_far) {
            Collections.sort(near, new Comparator<LocalPlaces.Place>() {
                @Override
                public int compare(LocalPlaces.Place a, LocalPlaces.Place b) {
                    return Double.compare(DistanceUtil.getDistance(o.location, a.location), DistanceUtil.getDistance(o.location, b.location));
                }
            });
        }
        List<PoiInfo> found = new ArrayList<>();
        for (LocalPlaces.Place p : near) found.add(p.toPoiInfo());
        // Always the first page, because this stub's nearby option has no page number, unlike the
        // SDK's PoiNearbySearchOption, which takes one.
        deliver(new PoiResult(page(found, 0, o.pageCapacity)));
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption o) {
        final PoiDetailResult r = new PoiDetailResult();
        for (LocalPlaces.Place p : LocalPlaces.all()) {
            if (p.uid.equals(o.uid)) {
                r.uid = p.uid; r.name = p.name; r.address = p.district + p.address;
                r.telephone = p.phone; r.detailUrl = p.url; r.location = p.location;
                r.error = SearchResult.ERRORNO.NO_ERROR;
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetPoiDetailResult(r);
            }
        });
        return true;
    }

    public void destroy() { listener = null; }

    private static List<PoiInfo> page(List<PoiInfo> all, int pageNum, int capacity) {
        if (capacity <= 0) capacity = 10;
        int from = Math.min(all.size(), pageNum * capacity);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + capacity)));
    }

    private void deliver(final PoiResult r) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetPoiResult(r);
            }
        });
    }
}
