package com.example.ft_login.beans;

import java.io.Serializable;

/**
 * The session a login answers: the user id, the token sent with later requests, and the refresh
 * token. An id of "-1" marks an unknown WeChat account whose openid is carried in token.
 */
public class LoginBean implements Serializable {
    private String id;
    private String token;
    private String refresh;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefresh() {
        return refresh;
    }
}
