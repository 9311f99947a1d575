/*
 * Serializable record of six string values, each read and written through a plain getter and
 * setter with no checks.
 */
package com.example.ft_home.beans;

import java.io.Serializable;

public class ViewMsgCountBeans implements Serializable {

    /**
     * All fields are strings, so any numeric use needs parsing by the caller; each is null until
     * set, and the setters accept null too.
     */
    private String function;
    private String titleNum;
    private String buyAndLease;
    private String sellAndRent;
    /**
     * Renaming a field changes the serialized form, since Java serialization records fields by
     * name.
     */
    private String lawyer;
    private String facilitator;

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getTitleNum() {
        return titleNum;
    }

    public void setTitleNum(String titleNum) {
        this.titleNum = titleNum;
    }

    public String getBuyAndLease() {
        return buyAndLease;
    }

    public void setBuyAndLease(String buyAndLease) {
        this.buyAndLease = buyAndLease;
    }

    public String getSellAndRent() {
        return sellAndRent;
    }

    public void setSellAndRent(String sellAndRent) {
        this.sellAndRent = sellAndRent;
    }

    public String getLawyer() {
        return lawyer;
    }

    public void setLawyer(String lawyer) {
        this.lawyer = lawyer;
    }

    public String getFacilitator() {
        return facilitator;
    }

    public void setFacilitator(String facilitator) {
        this.facilitator = facilitator;
    }
}
