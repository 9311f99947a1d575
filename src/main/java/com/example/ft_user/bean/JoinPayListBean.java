package com.example.ft_user.bean;

import java.io.Serializable;

/**
 * One membership renewal plan: renewTime "month", "year" or else a season, its price and the
 * original price shown struck through.
 */
public class JoinPayListBean implements Serializable {
    private String id;
    private String applyType;
    private String renewTime;
    private double money;
    private double originalMoney;

    public String getId() {
        return id;
    }

    public String getApplyType() {
        return applyType;
    }

    public String getRenewTime() {
        return renewTime;
    }

    public double getMoney() {
        return money;
    }

    public double getOriginalMoney() {
        return originalMoney;
    }
}
