/*
 * Pairs two strings given to the constructor and changeable later through setters; unlike the
 * other beans it is not Serializable.
 */
package com.example.lib_base.beans;

public class UpLoadTypeData {
    /**
     * Package-private, so classes in the same package can bypass the setters.
     */
    String areaStr;
    String houseForm;

    public UpLoadTypeData(String areaStr, String houseForm) {
        this.areaStr = areaStr;
        this.houseForm = houseForm;
    }

    public String getAreaStr() {
        return areaStr;
    }

    public void setAreaStr(String areaStr) {
        this.areaStr = areaStr;
    }

    public String getHouseForm() {
        return houseForm;
    }

    public void setHouseForm(String houseForm) {
        this.houseForm = houseForm;
    }

    @Override
    public String toString() {
        // For ("80", "flat") this yields UpLoadTypeData{areaStr='80', houseForm='flat'}; a null
        // field prints as 'null'.
        return "UpLoadTypeData{" +
                "areaStr='" + areaStr + '\'' +
                ", houseForm='" + houseForm + '\'' +
                '}';
    }
}
