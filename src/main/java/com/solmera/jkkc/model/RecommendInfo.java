/*
 * Summary of a recommended product, with every field a string: id, image reference, name, slogan,
 * price and spec.
 */
package com.solmera.jkkc.model;

public class RecommendInfo {
    private String id;
    private String img;
    private String name;
    private String slogan;
    /**
     * The price is text, so it must be parsed before any arithmetic.
     */
    private String sell_price;
    /**
     * Free text; no unit or format is checked.
     */
    private String spec;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getSpec() {
        return spec;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }
}
