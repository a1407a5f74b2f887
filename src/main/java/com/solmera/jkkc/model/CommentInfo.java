/*
 * One comment entry. All four fields are strings, comment_time and point included, so any date
 * formatting or numeric use happens in the caller.
 */
package com.solmera.jkkc.model;

public class CommentInfo {
    private String user;
    private String comment_time;
    /**
     * point is text, not a number, and must be parsed before it is compared or summed.
     */
    private String point;
    private String contents;

    public String getUser() {
        return user;
    }

    public String getComment_time() {
        return comment_time;
    }

    public String getPoint() {
        return point;
    }

    public String getContents() {
        return contents;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
