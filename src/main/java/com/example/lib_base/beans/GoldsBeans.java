/*
 * Carries gold, money and id strings with getters only, plus a selection flag, the one field with
 * a setter.
 */
package com.example.lib_base.beans;

public class GoldsBeans {
    String gold;
    String money;
    String id;
    boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getGold() {
        return gold;
    }

    public String getMoney() {
        return money;
    }

    public String getId() {
        return id;
    }
}
