package com.example.ft_user.bean;

import java.io.Serializable;

/**
 * One of the current user's complaints: its text, its target (aim) and audit state (3 = taken
 * down).
 */
public class TcListBeans implements Serializable {
    private String id;
    private String content;
    private String aim;
    private int audit;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getAim() {
        return aim;
    }

    public int getAudit() {
        return audit;
    }
}
