package com.example.ft_home.beans;

import java.io.Serializable;

/**
 * Payment or unlock state: status "1" paid/unlocked, "0" not.
 */
public class PayStatusBean implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }
}
