/*
 * Holds six String values set and read through plain accessors, with no conversion or checks; each
 * is null until its setter runs.
 */
package com.example.ft_user.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so changing the fields changes the computed one.
 */
public class MsgCountBeans  implements Serializable {

    /**
     * Every field is a String, so a caller that needs a number must parse it and handle null or
     * non-numeric text itself.
     */
    private String function;
    private String titleNum;
    private String buyAndLease;
    private String sellAndRent;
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
