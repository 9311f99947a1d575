/*
 * Holds a list of housing records as plain Java objects that can be passed through Java
 * serialization. The outer MyMatchBeans has only a reader for that list, while HousingVOSBean
 * carries one record's listing, contact, location and review fields behind plain getters and
 * setters. The accessors do no checking, conversion or copying, so the objects keep no rules and
 * share no state beyond the references they store. Callers read the list from the outer object and
 * then walk its HousingVOSBean entries.
 */
package com.example.ft_user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes the list and every bean inside it, so all of them must
 * be serializable at that moment.
 */
public class MyMatchBeans implements Serializable {

    /**
     * Stays null until something fills it, because this class declares no setter and no
     * initializer for it.
     */
    private List<HousingVOSBean> housingVOS;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are visible
     * here; code that iterates must handle a null result.
     */
    public List<HousingVOSBean> getHousingVOS() {
        return housingVOS;
    }

    /**
     * Static nested class, so a record can be created and serialized without an enclosing
     * MyMatchBeans instance.
     */
    public static class HousingVOSBean implements Serializable{

        /**
         * Identifiers and most descriptive values are kept as text, and reference fields default
         * to null when nothing has set them.
         */
        private String id;
        private String addRole;
        /**
         * Primitive int, so an unset count reads as 0 and cannot be told apart from an explicit
         * zero.
         */
        private int houseCount;
        private String username;
        private String gender;
        private String phone;
        private String weiXin;
        private String cardImages;
        private String address;
        private String road;
        private String site;
        private String estate;
        private String houseForm;
        private String houseType;
        /**
         * Primitive double, so a record whose area was never set reads 0.0 rather than null.
         */
        private double area;
        /**
         * Declared as Object, unlike the double area above, so it can hold any value or null. For
         * a record where only area was set to 80.5, getArea() returns 80.5 and getAreaEnd()
         * returns null.
         */
        private Object areaEnd;
        /**
         * Same pairing as area: this primitive reads 0.0 when unset, while moneyEnd below reads
         * null.
         */
        private double money;
        private Object moneyEnd;
        private String property;
        private String payType;
        /**
         * Primitive int, so it defaults to 0 when not assigned.
         */
        private int fixed;
        private String orientation;
        private String lift;
        /**
         * houseFloor and floor are separate ints, and both read 0 when unset, so a zero value does
         * not show whether either was provided.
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
        /**
         * Kept as a String, so comparing or sorting by it follows string order, not any parsed
         * time.
         */
        private String addTime;
        /**
         * Primitive int that reads 0 when unset, while the following giveType is an Object that
         * reads null.
         */
        private int giveCount;
        /**
         * Typed Object, so the stored value keeps whatever runtime type was assigned, and callers
         * must check or cast before using it.
         */
        private Object giveType;
        private String audit;
        private String formShape;
        private String formType;
        private String type;
        private Object superId;
        /**
         * Longitude and latitude are text, so numeric use needs parsing; Double.parseDouble throws
         * NumberFormatException on non-numeric text and NullPointerException on null.
         */
        private String longitude;
        private String latitude;
        private String noReason;
        private Object attentionType;
        /**
         * Also text, so any time arithmetic needs parsing outside this class.
         */
        private String pastTime;
        private Object top;
        /**
         * Third double/Object pair after area and money: unit reads 0.0 when unset and unitEnd
         * reads null.
         */
        private double unit;
        private Object unitEnd;
        /**
         * The four bound fields below are Object, so they carry no numeric type and callers must
         * cast, for example to a Number, before comparing them.
         */
        private Object minLng;
        private Object maxLng;
        private Object minLat;
        private Object maxLat;
        /**
         * Typed Object like the bounds above, so the value's type depends on whatever code
         * assigned it.
         */
        private Object distance;
        private Object place;
        private Object collectType;
        /**
         * Holds any object; if it refers to a non-serializable instance when the enclosing object
         * is serialized, Java serialization throws NotSerializableException.
         */
        private Object ratingDTO;
        /**
         * moneyJson, areaJson and unitJson are untyped Object fields, independent of money, area
         * and unit; setting one does not change the other.
         */
        private Object moneyJson;
        private Object areaJson;
        private Object unitJson;
        /**
         * Last field of the record; like the other Object fields it is null until a setter assigns
         * it.
         */
        private Object listForm;

        /**
         * The accessors below only read or overwrite a field, with no validation, so any value,
         * including null for reference types, is accepted.
         */
        public String getId() {
            return id;
        }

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

        public double getArea() {
            return area;
        }

        public void setArea(double area) {
            this.area = area;
        }

        /**
         * Returns the raw Object, so a caller casting it to the wrong type gets a
         * ClassCastException at that cast.
         */
        public Object getAreaEnd() {
            return areaEnd;
        }

        /**
         * Accepts any object or null; nothing ties it to the value held in area.
         */
        public void setAreaEnd(Object areaEnd) {
            this.areaEnd = areaEnd;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        /**
         * Returns null for an unset value, so unboxing or casting the result without a null check
         * fails at run time.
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

        public Object getGiveType() {
            return giveType;
        }

        public void setGiveType(Object giveType) {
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

        /**
         * Returns the stored text unchanged, with no trimming or format check.
         */
        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        /**
         * No coordinate validation happens here, so out-of-range or malformed text is stored as
         * given.
         */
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

        /**
         * Returns whatever object was stored; the four bound getters do not compare minimum with
         * maximum.
         */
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

        public Object getCollectType() {
            return collectType;
        }

        public void setCollectType(Object collectType) {
            this.collectType = collectType;
        }

        /**
         * The stored reference is returned directly, so a mutable object set here can be changed
         * through the returned reference.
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

        /**
         * Untyped like the other trailing Object fields, so its type depends on the code that
         * assigned it.
         */
        public Object getListForm() {
            return listForm;
        }

        /**
         * Replaces the reference without copying, so later changes to the passed object are
         * visible through getListForm.
         */
        public void setListForm(Object listForm) {
            this.listForm = listForm;
        }
    }
}
