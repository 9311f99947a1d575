package com.example.ft_user.bean;

import java.io.Serializable;

/**
 * One paid order that can be invoiced; billType "0" means no invoice has been requested yet.
 */
public class InvoiceListBean implements Serializable {
    private String id;
    private String title;
    private String money;
    private String addTime;
    private String billType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getBillType() {
        return billType;
    }
}
