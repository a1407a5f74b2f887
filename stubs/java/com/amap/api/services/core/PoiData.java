// The AMap search stand-ins' own map server data (no AMap class): the places in
// stubs/amap-poi.json, read by path relative to the working directory (an entry without
// coordinates is a keyword, which input tips offer with no point), and the distance between
// two points. Answers are handed to the main looper, as the real searches answer asynchronously.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class PoiData {
    /** Success code of the search services. */
    public static final int CODE_OK = 1000;
    /** Answered when the data file cannot be read. */
    public static final int CODE_NO_DATA = 1900;

    public static final String FILE = "stubs/amap-poi.json";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final String name;
    public final String address;
    public final String province;
    public final String city;
    public final String district;
    public final LatLonPoint point;

    private PoiData(JSONObject o) {
        name = o.getString("name");
        address = o.getString("address");
        province = o.getString("province");
        city = o.getString("city");
        district = o.getString("district");
        point = o.containsKey("latitude") ? new LatLonPoint(o.getDoubleValue("latitude"), o.getDoubleValue("longitude")) : null;
    }

    /** Null when the file is missing or unreadable. */
    public static List<PoiData> load() {
        try {
            String text = new String(Files.readAllBytes(new File(FILE).toPath()), StandardCharsets.UTF_8);
            JSONArray array = JSON.parseArray(text);
            List<PoiData> list = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                list.add(new PoiData(array.getJSONObject(i)));
            }
            return list;
        } catch (IOException e) {
            return null;
        }
    }

    /** True when the keyword is empty or found in the name or the address. */
    public boolean matches(String keyword) {
        return keyword == null || keyword.isEmpty() || (name != null && name.contains(keyword))
                || (address != null && address.contains(keyword));
    }

    /** Great-circle distance in metres. */
    public static int distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    public static void answer(Runnable reply) {
        MAIN.post(reply);
    }
}
