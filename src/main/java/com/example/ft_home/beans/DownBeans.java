package com.example.ft_home.beans;

import java.io.Serializable;

/**
 * A downloadable file: its display name and its path on the server (starting with "/").
 */
public class DownBeans implements Serializable {
    private String fileName;
    private String fileDown;

    public String getFileName() {
        return fileName;
    }

    public String getFileDown() {
        return fileDown;
    }
}
