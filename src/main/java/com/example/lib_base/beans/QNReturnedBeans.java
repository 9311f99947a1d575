/*
 * Holds a key and hash pair that callers can read but never set.
 */
package com.example.lib_base.beans;

import java.io.Serializable;

public class QNReturnedBeans implements Serializable {
    private String hash;
    private String key;

    public String getKey() {
        return key;
    }

    public String getHash() {
        return hash;
    }
}
