// Stand-in for AMap's POI search (com.amap.api.services.poisearch.PoiSearch), a map server
// query. It searches the places of stubs/amap-poi.json (entries with coordinates) by keyword
// (name or address) and, with a bound, keeps the places within the bound's radius, nearest first
// when asked; the category and city of the query are not used. One page is answered on the main
// looper with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword;
        private final String ctgr;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        public Query(String keyword, String ctgr, String city) {
            this.keyword = keyword;
            this.ctgr = ctgr;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener target = listener;
        // The data is loaded and searched on the calling thread, and only the callback is posted;
        // AMap runs the whole search on a worker thread.
        final List<PoiData> places = PoiData.load();
        final ArrayList<PoiItem> page = places == null ? null : search(places);
        PoiData.answer(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (page == null) {
                    target.onPoiSearched(null, PoiData.CODE_NO_DATA);
                } else {
                    target.onPoiSearched(new PoiResult(query, page), PoiData.CODE_OK);
                }
            }
        });
    }

    private ArrayList<PoiItem> search(List<PoiData> places) {
        List<PoiItem> hits = new ArrayList<>();
        for (PoiData place : places) {
            if (place.point == null || !place.matches(query.keyword)) {
                continue;
            }
            int distance = -1;
            if (bound != null) {
                distance = PoiData.distance(bound.center, place.point);
                if (distance > bound.radius) {
                    continue;
                }
            }
            hits.add(new PoiItem(place.name, place.address, place.province, place.point, distance));
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(hits, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Integer.compare(a.getDistance(), b.getDistance());
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = query.pageNum * query.pageSize;
        for (int i = from; i < hits.size() && i < from + query.pageSize; i++) {
            page.add(hits.get(i));
        }
        return page;
    }
}
