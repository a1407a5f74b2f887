/*
 * Callbacks a goods list row uses to report plus and minus taps, passing the goods entry, its
 * count TextView and an ImageView the handler shows or hides.
 */
package com.solmera.jkkc.ui.type;

import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.jkkc.model.GoodsInfoBean;

public interface GoodsClickListener {
	
    /**
     * 商品点击 , 数量加一
     * @param item
     */
    void onAddClick(GoodsInfoBean item, TextView number, ImageView iv);
    
    /**
     * 商品点击 , 数量减一
     * @param item
     */
    void onRemoveClick(GoodsInfoBean item, TextView number, ImageView iv);
}
