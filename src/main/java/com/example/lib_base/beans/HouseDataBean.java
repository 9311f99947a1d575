/*
 * Holds one house record as a flat, mutable data object: every private field is read and written
 * only through its own getter and setter, with no validation, conversion or derived value anywhere
 * in between. Most values are Strings, a few counts and measures are primitives, and many fields
 * are typed Object, so they accept whatever value is assigned and leave type checks to the reader.
 * Because the class implements Serializable, a whole record can be written and read back through
 * Java serialization, provided every value held in an Object field is itself serializable;
 * otherwise writing throws NotSerializableException.
 */
package com.example.lib_base.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class's name, fields and
 * non-private methods. Adding, removing or retyping a field or accessor changes that value, and
 * records serialized under the old shape then fail to read back with InvalidClassException.
 * Neither equals nor hashCode is overridden, so two records with the same id are still different
 * keys in sets and maps.
 */
public class HouseDataBean implements Serializable {

    /**
     * Kept as text, so ids must be compared with equals, not ==; nothing here ensures the id is
     * non-null or unique.
     */
    private String id;
    private String addRole;
    /**
     * Primitive int, so an unassigned count reads as 0 and callers cannot tell a missing value
     * from a real zero; the same holds for area, fixed, houseFloor, floor and giveCount below.
     */
    private int houseCount;
    /**
     * Contact and address texts are stored as given, with no format check on phone or any other
     * field; each stays null until its setter is called.
     */
    private String username;
    private String gender;
    private String phone;
    private String weiXin;
    /**
     * Image and video fields hold a single String each, so any list of images has to be packed
     * into and split out of it by the caller; nothing in this class splits it.
     */
    private String cardImages;
    private String address;
    private String road;
    private String site;
    private String estate;
    private String houseForm;
    private String houseType;
    /**
     * money is text while moneyEnd and moneyJson are untyped Object, so any arithmetic or
     * comparison needs the caller to parse or cast each one; a non-numeric money string is
     * accepted without complaint.
     */
    private String money;
    private int area;
    /**
     * Declared Object, as are superId, top, minLng through maxLat, distance, place, moneyJson,
     * areaJson and unitJson. The getter returns exactly what was last set, possibly null, so
     * readers must check the runtime type with instanceof before casting or face a
     * ClassCastException.
     */
    private Object areaEnd;
    private String property;
    private String payType;
    private int fixed;
    private String orientation;
    private String lift;
    /**
     * houseFloor and floor are independent ints; no rule ties one to the other, so a floor greater
     * than houseFloor is stored as given.
     */
    private int houseFloor;
    private int floor;
    private String fitment;
    private String segmentation;
    private String business;
    private String mating;
    private String certification;
    private String houseImages;
    private String houseVideo;
    private String content;
    private String addUser;
    private String addUsername;
    private String addUserHead;
    private String addTime;
    private int giveCount;
    private String giveType;
    private String audit;
    private String formShape;
    private String formType;
    private String type;
    private Object superId;
    /**
     * Coordinates are stored as text; turning one into a number, e.g. Double.parseDouble on
     * "120.5", is left to the caller and throws NumberFormatException for non-numeric text or
     * NullPointerException while still unset.
     */
    private String longitude;
    private String latitude;
    private String noReason;
    private Object attentionType;
    private String pastTime;
    private Object top;
    /**
     * Primitive double, defaulting to 0.0; it is the only floating-point field here, so reading it
     * back as an exact decimal amount is subject to binary rounding.
     */
    private double unit;
    private Object unitEnd;
    /**
     * Bounds are untyped and unchecked: a minLng larger than maxLng, or a min set without its max,
     * is kept as assigned.
     */
    private Object minLng;
    private Object maxLng;
    private Object minLat;
    private Object maxLat;
    private Object distance;
    private Object place;
    private String collectType;
    private Object ratingDTO;
    private Object moneyJson;
    private Object areaJson;
    private Object unitJson;
    private Object listForm;
    private Object moneyEnd;


    /**
     * Getters return the stored reference itself; for an Object field that holds a mutable value,
     * changing the returned object changes this record as well.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters assign straight to the field with no null, range or duplicate check, so the last
     * call wins and null clears a value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getAddRole() {
        return addRole;
    }

    public void setAddRole(String addRole) {
        this.addRole = addRole;
    }

    public int getHouseCount() {
        return houseCount;
    }

    public void setHouseCount(int houseCount) {
        this.houseCount = houseCount;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWeiXin() {
        return weiXin;
    }

    public void setWeiXin(String weiXin) {
        this.weiXin = weiXin;
    }

    public String getCardImages() {
        return cardImages;
    }

    public void setCardImages(String cardImages) {
        this.cardImages = cardImages;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getEstate() {
        return estate;
    }

    public void setEstate(String estate) {
        this.estate = estate;
    }

    public String getHouseForm() {
        return houseForm;
    }

    public void setHouseForm(String houseForm) {
        this.houseForm = houseForm;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    /**
     * Any int is accepted, including negative values; the getter hands back exactly what was set,
     * or 0 if nothing was.
     */
    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public Object getAreaEnd() {
        return areaEnd;
    }

    public void setAreaEnd(Object areaEnd) {
        this.areaEnd = areaEnd;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Returns Object while getMoney returns String, so the two cannot be compared without
     * converting at least one of them.
     */
    public Object getMoneyEnd() {
        return moneyEnd;
    }

    public void setMoneyEnd(Object moneyEnd) {
        this.moneyEnd = moneyEnd;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getFixed() {
        return fixed;
    }

    public void setFixed(int fixed) {
        this.fixed = fixed;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getLift() {
        return lift;
    }

    public void setLift(String lift) {
        this.lift = lift;
    }

    public int getHouseFloor() {
        return houseFloor;
    }

    public void setHouseFloor(int houseFloor) {
        this.houseFloor = houseFloor;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getFitment() {
        return fitment;
    }

    public void setFitment(String fitment) {
        this.fitment = fitment;
    }

    public String getSegmentation() {
        return segmentation;
    }

    public void setSegmentation(String segmentation) {
        this.segmentation = segmentation;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getMating() {
        return mating;
    }

    public void setMating(String mating) {
        this.mating = mating;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getHouseImages() {
        return houseImages;
    }

    public void setHouseImages(String houseImages) {
        this.houseImages = houseImages;
    }

    public String getHouseVideo() {
        return houseVideo;
    }

    public void setHouseVideo(String houseVideo) {
        this.houseVideo = houseVideo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddUser() {
        return addUser;
    }

    public void setAddUser(String addUser) {
        this.addUser = addUser;
    }

    public String getAddUsername() {
        return addUsername;
    }

    public void setAddUsername(String addUsername) {
        this.addUsername = addUsername;
    }

    public String getAddUserHead() {
        return addUserHead;
    }

    public void setAddUserHead(String addUserHead) {
        this.addUserHead = addUserHead;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getGiveCount() {
        return giveCount;
    }

    public void setGiveCount(int giveCount) {
        this.giveCount = giveCount;
    }

    public String getGiveType() {
        return giveType;
    }

    public void setGiveType(String giveType) {
        this.giveType = giveType;
    }

    public String getAudit() {
        return audit;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }

    public String getFormShape() {
        return formShape;
    }

    public void setFormShape(String formShape) {
        this.formShape = formShape;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getSuperId() {
        return superId;
    }

    public void setSuperId(Object superId) {
        this.superId = superId;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getNoReason() {
        return noReason;
    }

    public void setNoReason(String noReason) {
        this.noReason = noReason;
    }

    public Object getAttentionType() {
        return attentionType;
    }

    public void setAttentionType(Object attentionType) {
        this.attentionType = attentionType;
    }

    public String getPastTime() {
        return pastTime;
    }

    public void setPastTime(String pastTime) {
        this.pastTime = pastTime;
    }

    public Object getTop() {
        return top;
    }

    public void setTop(Object top) {
        this.top = top;
    }

    /**
     * Returns the raw double; a caller formatting it as text chooses its own rounding, since none
     * is applied here.
     */
    public double getUnit() {
        return unit;
    }

    public void setUnit(double unit) {
        this.unit = unit;
    }

    public Object getUnitEnd() {
        return unitEnd;
    }

    public void setUnitEnd(Object unitEnd) {
        this.unitEnd = unitEnd;
    }

    public Object getMinLng() {
        return minLng;
    }

    public void setMinLng(Object minLng) {
        this.minLng = minLng;
    }

    public Object getMaxLng() {
        return maxLng;
    }

    public void setMaxLng(Object maxLng) {
        this.maxLng = maxLng;
    }

    public Object getMinLat() {
        return minLat;
    }

    public void setMinLat(Object minLat) {
        this.minLat = minLat;
    }

    public Object getMaxLat() {
        return maxLat;
    }

    public void setMaxLat(Object maxLat) {
        this.maxLat = maxLat;
    }

    public Object getDistance() {
        return distance;
    }

    public void setDistance(Object distance) {
        this.distance = distance;
    }

    public Object getPlace() {
        return place;
    }

    public void setPlace(Object place) {
        this.place = place;
    }

    public String getCollectType() {
        return collectType;
    }

    public void setCollectType(String collectType) {
        this.collectType = collectType;
    }

    /**
     * ratingDTO is untyped here as in JoinListBeans; whatever object is assigned is returned
     * unchanged.
     */
    public Object getRatingDTO() {
        return ratingDTO;
    }

    public void setRatingDTO(Object ratingDTO) {
        this.ratingDTO = ratingDTO;
    }

    public Object getMoneyJson() {
        return moneyJson;
    }

    public void setMoneyJson(Object moneyJson) {
        this.moneyJson = moneyJson;
    }

    public Object getAreaJson() {
        return areaJson;
    }

    public void setAreaJson(Object areaJson) {
        this.areaJson = areaJson;
    }

    public Object getUnitJson() {
        return unitJson;
    }

    public void setUnitJson(Object unitJson) {
        this.unitJson = unitJson;
    }

    public Object getListForm() {
        return listForm;
    }

    public void setListForm(Object listForm) {
        this.listForm = listForm;
    }
}
