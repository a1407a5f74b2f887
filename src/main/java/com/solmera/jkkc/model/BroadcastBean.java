/*
 * Plain holder of three strings with no validation or defaults, so each getter returns null until
 * its setter runs. text holds the words that are shown.
 */
package com.solmera.jkkc.model;

/**
 * A home broadcast line; type and link decide what a tap opens.
 */
public class BroadcastBean {
    private String type;
    private String link;
    private String text;

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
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

    public void setText(String text) {
        this.text = text;
    }
}
