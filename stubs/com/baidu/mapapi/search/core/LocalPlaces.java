// Part of the Baidu search stand-in (no counterpart in the SDK): the places that POI search and
// geocoding answer from. They are read from the plain data file places.txt (tab-separated: uid,
// name, city, district, address, lat, lng, phone, tags, detail url), taken from the classpath
// resource com/baidu/places.txt or else from the file the system property baidu.places names
// (default stubs/com/baidu/places.txt, relative to the project root). A row whose name is its city
// is that city's centre.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocalPlaces {
    public static final class Place {
        public final String uid, name, city, district, address, phone, tags, url;
        public final LatLng location;

        Place(String[] f) {
            uid = f[0]; name = f[1]; city = f[2]; district = f[3]; address = f[4];
            location = new LatLng(Double.parseDouble(f[5]), Double.parseDouble(f[6]));
            phone = f[7]; tags = f[8]; url = f.length > 9 ? f[9] : "";
        }

        public boolean isCityCentre() { return sameCity(name, city); }

        public PoiInfo toPoiInfo() {
            PoiInfo p = new PoiInfo();
            p.uid = uid; p.name = name; p.city = city; p.address = district + address;
            p.phoneNum = phone; p.location = location;
            return p;
        }
    }

    private static List<Place> places;

    public static synchronized List<Place> all() {
        if (places == null) places = Collections.unmodifiableList(load());
        return places;
    }

    /** "北京" and "北京市" name the same city; an empty city matches any. */
    public static boolean sameCity(String a, String b) {
        if (a == null || b == null || a.isEmpty() || b.isEmpty()) return true;
        return bare(a).equals(bare(b));
    }

    /** The keyword without a leading city name, as callers often prefix it. */
    public static String stripCity(String keyword, String city) {
        String k = keyword == null ? "" : keyword.trim();
        if (city != null && !city.isEmpty()) {
            if (k.startsWith(city)) k = k.substring(city.length());
            else if (k.startsWith(bare(city))) k = k.substring(bare(city).length());
        }
        return k.trim();
    }

    /** Whether the place answers the keyword: its name, address or tags contain it, or it contains the name. */
    public static boolean matches(Place p, String keyword) {
        if (keyword.isEmpty()) return true;
        return p.name.contains(keyword) || (p.district + p.address).contains(keyword)
                || p.tags.contains(keyword) || keyword.contains(p.name);
    }

    private static String bare(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    private static List<Place> load() {
        List<Place> list = new ArrayList<>();
        try (InputStream in = open()) {
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = r.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                list.add(new Place(line.split("\t", -1)));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the places file", e);
        }
        return list;
    }

    private static InputStream open() throws IOException {
        InputStream in = LocalPlaces.class.getClassLoader().getResourceAsStream("com/baidu/places.txt");
        if (in != null) return in;
        return new FileInputStream(System.getProperty("baidu.places", "stubs/com/baidu/places.txt"));
    }
}
