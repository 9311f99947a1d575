package com.example.lib_base.beans;

import java.io.Serializable;

/**
 * One home counter: formType sell, rent, broker or lawyer, its count, and type "1" when it went up.
 */
public class DynamicBeans implements Serializable {
    private String formType;
    private int count;
    private String type;

    public String getFormType() {
        return formType;
    }

    public int getCount() {
        return count;
    }

    public String getType() {
        return type;
    }
}
