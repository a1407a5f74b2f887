/*
 * Plain holder of four strings with no validation. img and text give the entry's picture and
 * label, and each getter returns null until its setter runs.
 */
package com.solmera.jkkc.model;

/**
 * A home menu entry; type and link decide what a tap opens.
 */
public class NavigationBean {
    private String type;
    private String link;
    private String img;
    private String text;

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getImg() {
        return img;
    }

    public String getText() {
        return text;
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

    public void setText(String text) {
        this.text = text;
    }
}
