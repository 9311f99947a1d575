package com.example.lib_base.beans;

import java.io.Serializable;

/**
 * Answer of the upload-token request; data is the Qiniu upload token.
 */
public class QNBeans implements Serializable {
    private String data;

    public String getData() {
        return data;
    }
}
