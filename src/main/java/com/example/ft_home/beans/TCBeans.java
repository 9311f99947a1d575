package com.example.ft_home.beans;

import java.io.Serializable;

/**
 * One complaint shown in the home ticker.
 */
public class TCBeans implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
