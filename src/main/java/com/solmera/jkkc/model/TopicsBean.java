/*
 * Plain holder of three strings with no validation or defaults, so each getter returns null until
 * its setter runs. img holds the banner picture reference.
 */
package com.solmera.jkkc.model;

/**
 * A home topic banner; type and link decide what a tap opens.
 */
public class TopicsBean {
    private String type;
    private String link;
    private String img;

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getImg() {
        return img;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
