package com.example.lib_base.beans;

import java.io.Serializable;

/**
 * The user as read for the gold balance; gold is a numeric string.
 */
public class UsersBeans implements Serializable {
    private String gold;

    public String getGold() {
        return gold;
    }
}
