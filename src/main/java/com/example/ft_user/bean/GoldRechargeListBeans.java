/*
 * Carries a total as text together with a list of recharge entries; both start null and are set
 * and read through plain accessors with no checks, so callers must handle a null list.
 */
package com.example.ft_user.bean;

import com.example.lib_base.beans.GoldsRechargeBeans;

import java.io.Serializable;
import java.util.List;

public class GoldRechargeListBeans implements Serializable {

    private String totalRecharge;
    private List<GoldsRechargeBeans> rechargeList;

    public List<GoldsRechargeBeans> getRechargeList() {
        return rechargeList;
    }

    public void setRechargeList(List<GoldsRechargeBeans> rechargeList) {
        this.rechargeList = rechargeList;
    }

    public String getTotalRecharge() {
        return totalRecharge;
    }

    public void setTotalRecharge(String totalRecharge) {
        this.totalRecharge = totalRecharge;
    }


}
