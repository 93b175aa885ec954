// Stand-in for the AMap (Gaode) map and location SDK, not the original library.
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The place web service that the search and location classes of this stand-in ask (around, text,
 * regeo). Its address, https://restapi.amap.example/v3, follows the setting app.backend as the
 * app's own backend addresses do; without the setting no place service is reachable and every
 * call answers null.
 */
public final class PlaceService {

    private static final String ADDRESS = "https://restapi.amap.example/v3/";

    private PlaceService() {
    }

    /** Whether a place service is reachable (the setting is there). */
    public static boolean reachable() {
        String backend = System.getProperty("app.backend");
        return backend != null && !backend.isEmpty();
    }

    /** GETs path?query (pairs of name, value; null values left out); the JSON answer or null. */
    public static JSONObject get(String path, String... query) {
        if (!reachable()) {
            return null;
        }
        StringBuilder url = new StringBuilder(ADDRESS.replaceFirst("^https?://", System.getProperty("app.backend")))
                .append(path);
        try {
            char sep = '?';
            for (int i = 0; i + 1 < query.length; i += 2) {
                if (query[i + 1] == null) {
                    continue;
                }
                url.append(sep).append(query[i]).append('=').append(URLEncoder.encode(query[i + 1], "UTF-8"));
                sep = '&';
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            if (c.getResponseCode() >= 400) {
                return null;
            }
            InputStream in = c.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    /** "lng,lat", the way the service writes a point. */
    public static String location(double latitude, double longitude) {
        return String.format(Locale.US, "%.6f,%.6f", longitude, latitude);
    }

    /** The places of an answer's "pois". */
    public static List<PoiItem> pois(JSONObject answer) {
        List<PoiItem> items = new ArrayList<>();
        JSONArray pois = answer == null ? null : answer.optJSONArray("pois");
        for (int i = 0; pois != null && i < pois.length(); i++) {
            JSONObject poi = pois.optJSONObject(i);
            if (poi == null) {
                continue;
            }
            String[] lngLat = poi.optString("location", "0,0").split(",");
            double lng = lngLat.length > 1 ? Double.parseDouble(lngLat[0]) : 0;
            double lat = lngLat.length > 1 ? Double.parseDouble(lngLat[1]) : 0;
            PoiItem item = new PoiItem(poi.optString("id"), new LatLonPoint(lat, lng), poi.optString("name"),
                    poi.optString("address"));
            item.setProvinceName(poi.optString("pname"));
            item.setCityName(poi.optString("cityname"));
            item.setCityCode(poi.optString("citycode"));
            item.setAdName(poi.optString("adname"));
            items.add(item);
        }
        return items;
    }
}
