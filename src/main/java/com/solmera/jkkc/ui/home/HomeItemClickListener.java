/*
 * Callbacks an adapter fires when a featured or recommended item is tapped, passing the item and
 * its image view.
 */
package com.solmera.jkkc.ui.home;

import android.widget.ImageView;

import com.solmera.jkkc.model.FeaturedBean;
import com.solmera.jkkc.model.RecommendInfo;

public interface HomeItemClickListener {
    void onFeaturedClick(FeaturedBean featured, ImageView imageView);

    void onRecommendClick(RecommendInfo recommendBean
            , ImageView imageView);
}
