/*
 * Wraps a response whose only readable part is data, reached through getData and then getContent.
 * success, code, msg, extraData, nextUrl, count and the other DataBean fields have no accessors.
 */
package com.example.lib_base.beans;

import java.io.Serializable;

public class ProtocolBeans implements Serializable {

    private boolean success;
    private int code;
    private String msg;
    private DataBean data;
    private Object extraData;
    private Object nextUrl;
    private int count;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String genre;
        private String title;
        private String addTime;
        private String content;

        public String getContent() {
            return content;
        }
    }

}
