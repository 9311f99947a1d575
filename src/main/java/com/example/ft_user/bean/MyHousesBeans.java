/*
 * Holds one large record of values as private fields with a plain getter and setter for each, and
 * no logic beyond storing and returning what was set. Fields fall into three kinds by type:
 * Strings, which start null; primitive int and double fields, which start at 0 or 0.0 and can
 * never be null; and Object fields, which accept any value and give it back untyped. Nothing
 * depends on call order and no field is derived from another. It is Serializable, so every value
 * placed in an Object field must also be serializable when an instance is written.
 */
package com.example.ft_user.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the one Java computes changes whenever a field is added,
 * removed or retyped, and data written by a different shape will not read back.
 */
public class MyHousesBeans  implements Serializable {

    private String id;
    private String addRole;
    /**
     * houseCount, fixed, houseFloor, floor, giveCount and payFlag are int, so an unset value reads
     * as 0 and looks the same as an explicit 0.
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
     * The start and end of each range use different types: area, money and unit are double and
     * default to 0.0, while areaEnd, moneyEnd and unitEnd are Object and default to null. For
     * example, a bean with neither set returns 0.0 from getArea and null from getAreaEnd, so a
     * test for a missing end must check null, not zero.
     */
    private double area;
    private Object areaEnd;
    private double money;
    private Object moneyEnd;
    private String property;
    private String payType;
    private int fixed;
    private String orientation;
    private String lift;
    private int houseFloor;
    private int floor;
    private String fitment;
    /**
     * segmentation, like the other Object fields, gives back whatever was stored; readers must
     * check its runtime type before casting it.
     */
    private Object segmentation;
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
     * addTime is plain text; this class does not parse or check its format.
     */
    private String addTime;
    private int giveCount;
    /**
     * giveCount is a primitive count but giveType is an Object, so reading giveType needs a type
     * check while giveCount never needs a null check.
     */
    private Object giveType;
    private String audit;
    private String formShape;
    private String formType;
    private String type;
    private Object superId;
    /**
     * longitude and latitude are kept as Strings, so code that needs coordinates must parse them
     * and handle null or non-numeric text.
     */
    private String longitude;
    private String latitude;
    /**
     * noReason is a String here, unlike the Object field of that name in JoinDataBeans, so it can
     * be read without a cast.
     */
    private String noReason;
    private Object attentionType;
    private String uploaderName;
    /**
     * pastTime is also held as a String with no parsing.
     */
    private String pastTime;
    private Object top;
    private double unit;
    private Object unitEnd;
    /**
     * The four bound fields are Object rather than String or double, so they can hold a different
     * value type than longitude and latitude and must be checked before use.
     */
    private Object minLng;
    private Object maxLng;
    private Object minLat;
    private Object maxLat;
    private Object distance;
    private Object place;
    private Object collectType;
    /**
     * ratingDTO is a plain Object here, so a list or any other value can be stored and callers
     * must cast it.
     */
    private Object ratingDTO;
    /**
     * moneyJson, areaJson and unitJson are untyped too; nothing in this class parses them or fills
     * them from money, area or unit.
     */
    private Object moneyJson;
    private Object areaJson;
    private Object unitJson;
    private Object listForm;
    /**
     * payFlag and showPhone are independent fields; setting one does not change the other or
     * phone.
     */
    private int payFlag;
    private String showPhone;

    /**
     * Accessors for payFlag, showPhone and uploaderName come first, but their order has no effect;
     * each pair still reads and writes only its own field.
     */
    public int getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(int payFlag) {
        this.payFlag = payFlag;
    }

    public String getShowPhone() {
        return showPhone;
    }

    public void setShowPhone(String showPhone) {
        this.showPhone = showPhone;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public void setUploaderName(String uploaderName) {
        this.uploaderName = uploaderName;
    }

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
     * Returns null when never set, unlike getArea, which returns 0.0.
     */
    public Object getAreaEnd() {
        return areaEnd;
    }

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
     * Same rule as getAreaEnd: null when unset, while getMoney reports 0.0.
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

    public Object getSegmentation() {
        return segmentation;
    }

    public void setSegmentation(Object segmentation) {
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

    /**
     * Returns the stored Object as is; a caller expecting text must check its type first.
     */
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
     * Primitive double, so this never returns null; an unset unit reads as 0.0.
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

    /**
     * Returns the stored value untyped; no conversion to a number happens here.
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
     * Hands back the same reference stored by setRatingDTO, not a copy.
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
     * Returns whatever setListForm last stored, or null.
     */
    public Object getListForm() {
        return listForm;
    }

    /**
     * Stores the given reference directly, so later changes to that object are seen through
     * getListForm.
     */
    public void setListForm(Object listForm) {
        this.listForm = listForm;
    }


}
