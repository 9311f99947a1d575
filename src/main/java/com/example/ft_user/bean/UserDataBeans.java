package com.example.ft_user.bean;

import java.io.Serializable;

/**
 * The user's profile. identity is lawyer, broker, facilitator or empty; pastTime, the membership
 * expiry, may be null.
 */
public class UserDataBeans implements Serializable {
    private String phone;
    private String username;
    private String head;
    private String identity;
    private String pastTime;

    public String getPhone() {
        return phone;
    }

    public String getUsername() {
        return username;
    }

    public String getHead() {
        return head;
    }

    public String getIdentity() {
        return identity;
    }

    public String getPastTime() {
        return pastTime;
    }
}
