// Stand-in for the AMap (Gaode) map and location SDK, not the original library.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * Reverse geocoding through the place service (PlaceService): the formatted address of the point.
 * Where no place service is reachable the address is the point's coordinates written out. The
 * answer comes back on the main thread with code 1000 (success), or 1804 when the service fails.
 */
public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    /** Told of geocoding answers. */
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        if (!com.amap.api.services.core.PlaceService.reachable() || query == null || query.getPoint() == null) {
            answer(query, query == null || query.getPoint() == null ? ""
                    : String.format(Locale.US, "%.6f,%.6f", query.getPoint().getLatitude(), query.getPoint().getLongitude()), 1000);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The query's coordinate type is never sent in this stub, unlike AMap, which reads
                // it to tell GPS points from its own.
                org.json.JSONObject found = com.amap.api.services.core.PlaceService.get("geocode/regeo", "location",
                        com.amap.api.services.core.PlaceService.location(query.getPoint().getLatitude(), query.getPoint().getLongitude()),
                        "radius", String.valueOf((int) query.getRadius()));
                if (found == null) {
                    answer(query, null, 1804);
                } else {
                    answer(query, found.optJSONObject("regeocode") == null ? ""
                            : found.optJSONObject("regeocode").optString("formatted_address"), 1000);
                }
            }
        }, "GeocodeSearch").start();
    }

    private void answer(final RegeocodeQuery query, final String address, final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(address == null ? null
                            : new RegeocodeResult(query, new RegeocodeAddress(address)), code);
                }
            }
        });
    }
}
