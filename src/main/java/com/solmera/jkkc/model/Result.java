/*
 * Three independent strings, and nothing here keeps text consistent with date and time.
 */
package com.solmera.jkkc.model;

/**
 * A chosen delivery time; not read from JSON.
 */
public class Result {
    private String date;
    private String time;
    private String text;

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getText() {
        return text;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setText(String text) {
        this.text = text;
    }
}
