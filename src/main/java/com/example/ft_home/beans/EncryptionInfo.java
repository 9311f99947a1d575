/*
 * Serializable wrapper around one public EncryptionDetailParam, null until assigned.
 */
package com.example.ft_home.beans;

import java.io.Serializable;

public class EncryptionInfo implements Serializable {
    public EncryptionDetailParam encryptionInfo;
}
