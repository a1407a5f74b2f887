/*
 * Because it is Serializable, a reply can go into an Intent or Bundle, as long as every field type
 * the reply holds is serializable too.
 */
package com.solmera.jkkc.model;

import java.io.Serializable;

/**
 * 接口返回的状态: code 为 "1" 时成功, 否则 msg 说明原因
 */
public class StatusBean implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
