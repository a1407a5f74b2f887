/*
 * Category row with id and name strings and two booleans that start false until a setter changes
 * them.
 */
package com.solmera.jkkc.model;

/**
 * flag and verFlag are kept on the client only: the selected row and the row above it.
 */
public class CategoryInfo {
    private String id;
    private String name;
    private boolean flag;
    /**
     * Nothing here keeps flag and verFlag consistent across rows, so the code that sets them must
     * do it.
     */
    private boolean verFlag;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isFlag() {
        return flag;
    }

    public boolean isVerFlag() {
        return verFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setVerFlag(boolean verFlag) {
        this.verFlag = verFlag;
    }
}
