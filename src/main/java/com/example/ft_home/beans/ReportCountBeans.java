/*
 * Serializable record of four values of which only astrict can be read, returning 0 until set.
 */
package com.example.ft_home.beans;

import java.io.Serializable;

public class ReportCountBeans implements Serializable {

    private int examine;
    private int astrict;
    private String addTime;
    private String id;

    public int getAstrict() {
        return astrict;
    }
}
