package com.example.ft_user.bean;

import java.io.Serializable;

/**
 * One line of the gold ledger: what happened (logType), when, and the gold amount as text.
 */
public class GoldsListBeanss implements Serializable {
    private String logType;
    private String addTime;
    private String gold;

    public String getLogType() {
        return logType;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getGold() {
        return gold;
    }
}
