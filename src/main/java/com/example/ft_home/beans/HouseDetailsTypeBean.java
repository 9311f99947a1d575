/*
 * Mutable item holding a name, an int iv and a selection flag, with no setter for name.
 */
package com.example.ft_home.beans;

public class HouseDetailsTypeBean {
    String name;
    boolean select;
    int iv;

    /**
     * Argument order is name, iv, select, unlike the field order, so the int comes second.
     */
    public HouseDetailsTypeBean(String name,int iv, boolean select) {
        this.name = name;
        this.select = select;
        this.iv = iv;
    }

    public String getName() {
        return name;
    }

    public int getIv() {
        return iv;
    }

    public void setIv(int iv) {
        this.iv = iv;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
