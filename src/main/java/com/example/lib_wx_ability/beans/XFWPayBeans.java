package com.example.lib_wx_ability.beans;

import java.io.Serializable;

/**
 * The WeChat pay parameters the server prepares for an order; they go into the pay request as
 * they are.
 */
public class XFWPayBeans implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
