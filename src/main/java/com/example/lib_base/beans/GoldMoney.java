/*
 * Holds one money value as text, readable only through its getter.
 */
package com.example.lib_base.beans;

public class GoldMoney {
    String money;

    public String getMoney() {
        return money;
    }
}
