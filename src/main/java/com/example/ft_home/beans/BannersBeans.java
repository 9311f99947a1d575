package com.example.ft_home.beans;

import java.io.Serializable;

/**
 * One banner record; url holds one or more image URLs joined by commas.
 */
public class BannersBeans implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
