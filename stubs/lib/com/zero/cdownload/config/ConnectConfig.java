// Stand-in for com.zero.cdownload.config.ConnectConfig (not served): connect and read time-outs of
// CDownload's HTTP requests, in milliseconds.
package com.zero.cdownload.config;

public class ConnectConfig {
    private int connectTimeOut = 10000;
    private int readTimeOut = 20000;

    public static ConnectConfig build() {
        return new ConnectConfig();
    }

    public ConnectConfig setConnectTimeOut(int millis) {
        connectTimeOut = millis;
        return this;
    }

    public ConnectConfig setReadTimeOut(int millis) {
        readTimeOut = millis;
        return this;
    }

    public int getConnectTimeOut() {
        return connectTimeOut;
    }

    public int getReadTimeOut() {
        return readTimeOut;
    }
}
