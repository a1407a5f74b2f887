/*
 * One entry of OrderDetailBean's order_log list, holding an action and an addtime, both Strings,
 * neither parsed.
 */
package com.solmera.jkkc.model;

public class LogBean {
    private String action;

    private String addtime;

    public String getAction() {
        return action;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
