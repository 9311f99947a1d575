// Stand-in for com.zero.cdownload.config.ThreadPoolConfig (not served): the worker threads
// CDownload runs its downloads on.
package com.zero.cdownload.config;

public class ThreadPoolConfig {
    private int corePoolSize = 4;
    private int maximumPoolSize = 8;
    private long keepAliveTime = 60;

    public static ThreadPoolConfig build() {
        return new ThreadPoolConfig();
    }

    public ThreadPoolConfig setCorePoolSize(int size) {
        corePoolSize = size;
        return this;
    }

    public ThreadPoolConfig setMaximumPoolSize(int size) {
        maximumPoolSize = size;
        return this;
    }

    /** How long an idle thread above the core size stays, in seconds. */
    public ThreadPoolConfig setKeepAliveTime(long seconds) {
        keepAliveTime = seconds;
        return this;
    }

    public int getCorePoolSize() {
        return corePoolSize;
    }

    public int getMaximumPoolSize() {
        return maximumPoolSize;
    }

    public long getKeepAliveTime() {
        return keepAliveTime;
    }
}
