/*
 * Pairs an int price with a selection flag; the price has no setter, so only the flag changes
 * after construction.
 */
package com.example.ft_user;

public class GoldPriceBean {
    int price;
    boolean isSelect;

    public GoldPriceBean() {
    }

    public GoldPriceBean(int price, boolean isSelect) {
        this.price = price;
        this.isSelect = isSelect;
    }

    public int getPrice() {
        return price;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
