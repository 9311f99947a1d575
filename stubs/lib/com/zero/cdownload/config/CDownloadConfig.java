// Stand-in for com.zero.cdownload.config.CDownloadConfig (not served): where CDownload saves files
// and how it connects and threads.
package com.zero.cdownload.config;

public class CDownloadConfig {
    private String diskCachePath = System.getProperty("java.io.tmpdir");
    private ConnectConfig connectConfig = ConnectConfig.build();
    private ThreadPoolConfig ioThreadPoolConfig = ThreadPoolConfig.build();

    public static CDownloadConfig build() {
        return new CDownloadConfig();
    }

    /** Folder the downloaded files are written to. */
    public CDownloadConfig setDiskCachePath(String path) {
        diskCachePath = path;
        return this;
    }

    public CDownloadConfig setConnectConfig(ConnectConfig config) {
        connectConfig = config;
        return this;
    }

    public CDownloadConfig setIoThreadPoolConfig(ThreadPoolConfig config) {
        ioThreadPoolConfig = config;
        return this;
    }

    public String getDiskCachePath() {
        return diskCachePath;
    }

    public ConnectConfig getConnectConfig() {
        return connectConfig;
    }

    public ThreadPoolConfig getIoThreadPoolConfig() {
        return ioThreadPoolConfig;
    }
}
