/*
 * Holds one record that is read-only to ordinary callers: every field has a getter, but only paid
 * has a setter. The other fields can therefore be filled only by code that writes private fields
 * directly, such as Java deserialization or a reflection-based mapper.
 */
package com.example.lib_base.beans;

import java.io.Serializable;

public class MyAdListBeans implements Serializable {

    /**
     * paid is the one mutable field; it defaults to false and is read through isPaid, the boolean
     * getter form.
     */
    private boolean paid;
    private String id;
    private String place;
    private String formShape;
    private int showDay;
    private int showWeek;
    private int showMonth;
    private String top;
    private String title;
    private String content;
    private String images;
    /**
     * money is a double here, unlike the String money in HouseDataBean.
     */
    private double money;
    private String addTime;
    private String audit;
    private Object noReason;
    /**
     * showTime and endTime are longs with no check that one precedes the other; unset, they both
     * read 0.
     */
    private long showTime;
    private long endTime;
    private String addUser;
    private String type;
    private String superId;

    public String getId() {
        return id;
    }

    public String getPlace() {
        return place;
    }

    public String getFormShape() {
        return formShape;
    }

    public int getShowDay() {
        return showDay;
    }

    public int getShowWeek() {
        return showWeek;
    }

    public int getShowMonth() {
        return showMonth;
    }

    public String getTop() {
        return top;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    public double getMoney() {
        return money;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getAudit() {
        return audit;
    }

    public long getShowTime() {
        return showTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getAddUser() {
        return addUser;
    }

    public String getType() {
        return type;
    }

    public String getSuperId() {
        return superId;
    }

    public Object getNoReason() {
        return noReason;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }
}
