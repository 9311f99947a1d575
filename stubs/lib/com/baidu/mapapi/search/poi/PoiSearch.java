// Stand-in for com.baidu.mapapi.search.poi.PoiSearch (not served): nearby search over a small POI
// data file, pois.json, read from the class path beside this class
// (com/baidu/mapapi/search/poi/pois.json): a JSON array of
//   {"name": "...", "address": "...", "category": "交通", "lat": 39.9, "lng": 116.4}
// searchNearby keeps the places within the option's radius (metres, great-circle distance) of its
// location whose category equals the keyword or whose name or address contains it (an empty keyword
// keeps all), nearest first, and answers page pageNum (10 a page) with onGetPoiResult, posted to
// the main thread. No place found: a PoiResult whose getAllPoi() is null.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private static final int PAGE_CAPACITY = 10;
    private static List<Place> places;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        List<Place> found = new ArrayList<>();
        String keyword = option.keyword == null ? "" : option.keyword;
        for (Place p : places()) {
            if (!keyword.isEmpty() && !keyword.equals(p.category)
                    && !p.info.name.contains(keyword) && !p.info.address.contains(keyword)) {
                continue;
            }
            double d = distance(option.location, p.info.location);
            if (d <= option.radius) {
                found.add(new Place(p.info, p.category, d));
            }
        }
        Collections.sort(found, Comparator.comparingDouble(p -> p.distance));
        int from = Math.max(0, option.pageNum) * PAGE_CAPACITY;
        List<PoiInfo> page = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + PAGE_CAPACITY; i++) {
            page.add(found.get(i).info);
        }
        PoiResult result = new PoiResult(page.isEmpty() ? null : page, found.size());
        OnGetPoiSearchResultListener l = listener;
        if (l != null) {
            mainHandler.post(() -> l.onGetPoiResult(result));
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double r = 6371000;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static synchronized List<Place> places() {
        if (places == null) {
            List<Place> loaded = new ArrayList<>();
            try (InputStream in = PoiSearch.class.getResourceAsStream("pois.json")) {
                if (in == null) {
                    throw new IllegalStateException("pois.json is not on the class path");
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                JSONArray array = new JSONArray(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    PoiInfo info = new PoiInfo();
                    info.name = o.getString("name");
                    info.address = o.optString("address", "");
                    info.location = new LatLng(o.getDouble("lat"), o.getDouble("lng"));
                    loaded.add(new Place(info, o.optString("category", ""), 0));
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot read pois.json", e);
            }
            places = loaded;
        }
        return places;
    }

    private static final class Place {
        final PoiInfo info;
        final String category;
        final double distance;

        Place(PoiInfo info, String category, double distance) {
            this.info = info;
            this.category = category;
            this.distance = distance;
        }
    }
}
