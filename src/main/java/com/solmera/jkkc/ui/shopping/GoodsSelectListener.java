/*
 * Callback that reports a chosen goods item and its position.
 */
package com.solmera.jkkc.ui.shopping;

import com.solmera.jkkc.model.GoodsInfoBean;

public interface GoodsSelectListener {
    void onGoodsSelected(GoodsInfoBean selectedGoodsInfo, int position);
}
