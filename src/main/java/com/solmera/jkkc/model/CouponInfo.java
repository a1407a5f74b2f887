/*
 * Coupon with string fields for its id, name, value, description and start and end time text, plus
 * an int status.
 */
package com.solmera.jkkc.model;

/**
 * status: 2 used, 3 expired, anything else usable.
 */
public class CouponInfo {
    private String id;
    private String name;
    /**
     * A string, so the amount must be parsed before any arithmetic.
     */
    private String award_value;
    private String describe;
    /**
     * Both times are already formatted text, and no date parsing happens here.
     */
    private String start_time_str;
    private String end_time_str;
    /**
     * An int, so a value that is never set reads as 0. Since 0 is neither 2 nor 3, that coupon
     * counts as usable.
     */
    private int status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAward_value() {
        return award_value;
    }

    public String getDescribe() {
        return describe;
    }

    public String getStart_time_str() {
        return start_time_str;
    }

    public String getEnd_time_str() {
        return end_time_str;
    }

    public int getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAward_value(String award_value) {
        this.award_value = award_value;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setStart_time_str(String start_time_str) {
        this.start_time_str = start_time_str;
    }

    public void setEnd_time_str(String end_time_str) {
        this.end_time_str = end_time_str;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
