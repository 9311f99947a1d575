package com.example.lib_base.beans;

import java.io.Serializable;

/**
 * One gold recharge: the gold bought, when (epoch milliseconds) and what it cost.
 */
public class GoldsRechargeBeans implements Serializable {
    private int gold;
    private long createDate;
    private double money;

    public int getGold() {
        return gold;
    }

    public long getCreateDate() {
        return createDate;
    }

    public double getMoney() {
        return money;
    }
}
