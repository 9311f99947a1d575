/*
 * Holds one house record as read-only values for filling the publish form when editing. It has no
 * setters and only the default constructor, so its fields can be filled only by code that writes
 * them directly, such as a JSON deserializer, and the form reads them back through the getters.
 * Being Serializable, the whole record can be put into an Intent or Bundle.
 */
package com.example.ft_publish.beans;

import java.io.Serializable;

/**
 * A house listing or request as loaded to fill the publish form for editing. Image fields are
 * comma-joined URLs and address is "province city district". area, areaEnd, money and moneyEnd
 * keep the server's text so the form shows them as entered; areaEnd and moneyEnd are null for a
 * single value. segmentation is 1 (yes) or 0 and may be absent.
 */
public class HouseBean implements Serializable {
    /**
     * payFlag and the other int fields default to 0 when the data leaves them out, so a missing
     * value reads the same as a real 0.
     */
    private int payFlag;
    private String showPhone;
    private String uploaderName;
    private String addRole;
    private String formType;
    private int houseCount;
    private String username;
    private String gender;
    private String phone;
    private String weiXin;
    private String cardImages;
    private String certification;
    private String houseImages;
    private String houseVideo;
    private String road;
    private String estate;
    private String site;
    private String address;
    private String content;
    private String houseForm;
    private String houseType;
    private String area;
    private String areaEnd;
    private String money;
    private String moneyEnd;
    private int houseFloor;
    private int floor;
    private String property;
    private int fixed;
    private String orientation;
    private String lift;
    private String fitment;
    /**
     * Integer rather than int, so a value missing from the data stays null instead of turning into
     * 0.
     */
    private Integer segmentation;
    private String mating;
    private String payType;

    public int getPayFlag() {
        return payFlag;
    }

    public String getShowPhone() {
        return showPhone;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public String getAddRole() {
        return addRole;
    }

    public String getFormType() {
        return formType;
    }

    public int getHouseCount() {
        return houseCount;
    }

    public String getUsername() {
        return username;
    }

    public String getGender() {
        return gender;
    }

    public String getPhone() {
        return phone;
    }

    public String getWeiXin() {
        return weiXin;
    }

    public String getCardImages() {
        return cardImages;
    }

    public String getCertification() {
        return certification;
    }

    public String getHouseImages() {
        return houseImages;
    }

    public String getHouseVideo() {
        return houseVideo;
    }

    public String getRoad() {
        return road;
    }

    public String getEstate() {
        return estate;
    }

    public String getSite() {
        return site;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getHouseForm() {
        return houseForm;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getArea() {
        return area;
    }

    public String getAreaEnd() {
        return areaEnd;
    }

    public String getMoney() {
        return money;
    }

    public String getMoneyEnd() {
        return moneyEnd;
    }

    public int getHouseFloor() {
        return houseFloor;
    }

    public int getFloor() {
        return floor;
    }

    public String getProperty() {
        return property;
    }

    public int getFixed() {
        return fixed;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getLift() {
        return lift;
    }

    public String getFitment() {
        return fitment;
    }

    /**
     * Check for null before comparing with an int such as 1, since unboxing a null Integer throws
     * NullPointerException.
     */
    public Integer getSegmentation() {
        return segmentation;
    }

    public String getMating() {
        return mating;
    }

    public String getPayType() {
        return payType;
    }
}
