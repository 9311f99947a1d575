package com.example.ft_home.beans;

import java.io.Serializable;

/**
 * One dictionary row of a type, e.g. label "android" with a JSON value, or label "ai" with a URL.
 */
public class DictTypeBeans implements Serializable {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
