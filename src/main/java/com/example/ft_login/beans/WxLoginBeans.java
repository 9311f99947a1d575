package com.example.ft_login.beans;

import java.io.Serializable;

/**
 * The WeChat user info handed back after WeChat sign-in.
 */
public class WxLoginBeans implements Serializable {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
