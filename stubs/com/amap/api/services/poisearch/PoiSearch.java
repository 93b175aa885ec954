// Stand-in for the AMap (Gaode) map and location SDK, not the original library.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * Place search through the place service (PlaceService): around a bound's centre, else by keyword
 * in a city; pages count from 0 here. Answers on the main thread with code 1000 (success), or 1804
 * when the service fails; where no place service is reachable every query answers an empty page.
 */
public class PoiSearch {

    /** Told of search answers. */
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** What to search: keyword, category, city, page. */
    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return query;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    /** Search around a centre within a radius in metres. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius) {
            this(center, radius, true);
        }

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radius;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query current = query;
        final SearchBound within = bound;
        // When no place service is reachable, or there is no query, this stub reports success
        // (1000) with an empty page and makes no network request.
        if (!com.amap.api.services.core.PlaceService.reachable() || current == null) {
            answer(new PoiResult(current, new ArrayList<PoiItem>(), 0), 1000);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This stub never sends the query's category to the service, so it searches by
                // keyword alone, unlike AMap, where the category limits the kinds of place found.
                String keywords = current.getQueryString() == null ? "" : current.getQueryString();
                String page = String.valueOf(current.getPageNum() + 1);
                String size = String.valueOf(current.getPageSize());
                org.json.JSONObject found;
                // This stub never sends the bound's distanceSort flag, so the service decides the
                // order of the places whatever the flag says.
                if (within != null && within.getCenter() != null) {
                    found = com.amap.api.services.core.PlaceService.get("place/around", "location",
                            com.amap.api.services.core.PlaceService.location(within.getCenter().getLatitude(),
                                    within.getCenter().getLongitude()),
                            "radius", String.valueOf(within.getRange()), "keywords", keywords,
                            "offset", size, "page", page);
                } else {
                    found = com.amap.api.services.core.PlaceService.get("place/text", "keywords", keywords,
                            "city", current.getCity(), "offset", size, "page", page);
                }
                if (found == null) {
                    answer(null, 1804);
                    return;
                }
                int count = found.optInt("count");
                int pages = current.getPageSize() <= 0 ? 0 : (count + current.getPageSize() - 1) / current.getPageSize();
                answer(new PoiResult(current, new ArrayList<PoiItem>(com.amap.api.services.core.PlaceService.pois(found)),
                        pages), 1000);
            }
        }, "PoiSearch").start();
    }

    private void answer(final PoiResult result, final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, code);
                }
            }
        });
    }
}
