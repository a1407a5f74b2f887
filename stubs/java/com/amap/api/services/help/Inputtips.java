// Stand-in for AMap's input tips (com.amap.api.services.help.Inputtips), a map server query: the
// places in stubs/amap-poi.json whose name or address holds the typed text, within the query's
// city when it is limited to it (a city "北京" or "北京市" both match places in 北京市). Answered
// on the main looper with code 1000; an empty text is refused with code 1800.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.PoiData;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    /** Answered for an empty text. */
    public static final int CODE_NO_KEYWORD = 1800;

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final InputtipsListener target = listener;
        final List<Tip> tips = new ArrayList<>();
        final int code;
        // Loading and matching happen on the caller's thread before the answer is posted, unlike
        // AMap, which runs the request on a worker thread.
        List<PoiData> places = PoiData.load();
        if (query.keyword == null || query.keyword.isEmpty()) {
            code = CODE_NO_KEYWORD;
        } else if (places == null) {
            code = PoiData.CODE_NO_DATA;
        } else {
            code = PoiData.CODE_OK;
            for (PoiData place : places) {
                if (place.matches(query.keyword) && (!query.cityLimit || query.city == null
                        || query.city.isEmpty() || (place.city != null && place.city.contains(query.city)))) {
                    tips.add(new Tip(place.name, place.district, place.point));
                }
            }
        }
        PoiData.answer(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGetInputtips(tips, code);
                }
            }
        });
    }
}
