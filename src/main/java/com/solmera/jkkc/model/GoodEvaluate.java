/*
 * Holds one evaluation as three Strings, a goods id, a point value and free-text contents, each
 * stored exactly as set.
 */
package com.solmera.jkkc.model;

import java.io.Serializable;

public class GoodEvaluate implements Serializable{
    private String goods_id;
    /**
     * Because point is a String, callers must parse any score; values such as "-1" or "12" pass
     * unchecked.
     */
    private String point;
    private String contents;

    public String getContents() {
        return contents;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getPoint() {
        return point;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
