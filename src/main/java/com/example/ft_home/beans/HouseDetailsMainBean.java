/*
 * Serializable data record of sixty-six private fields, each exposed through a getter and setter
 * that store and return the value unchanged, plus a nested list of RatingDTOBean entries. Fields
 * use three kinds of type: String for most text, primitives for some numbers, and Object where any
 * value may be stored. Nothing is computed or checked here, so every rule about which values are
 * valid lives with the code that fills and reads the bean.
 */
package com.example.ft_home.beans;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's structure; adding,
 * removing or retyping a field changes it, and objects serialized before the change then fail to
 * deserialize with InvalidClassException.
 */
public class HouseDetailsMainBean implements Serializable {

    /**
     * Text fields start null and the setters accept null, so every reader must handle a missing
     * value.
     */
    private String id;
    private String uploaderName;
    private String showPhone;
    private String addRole;
    /**
     * Primitive int fields such as this one default to 0 and cannot hold null, so 0 stands both
     * for an explicit zero and for a value that was never set.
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
     * area is an int while areaEnd is an Object; the same split holds for unit (double) with
     * unitEnd and money (int) with moneyEnd, so comparing a start value with its End partner needs
     * a type check and conversion first.
     */
    private int area;
    private Object areaEnd;
    /**
     * As a double, unit keeps fractional values that the int fields cannot; passing a double to
     * setArea or setMoney requires a cast, and (int) 12.9 gives 12.
     */
    private double unit;
    private Object unitEnd;
    private int money;
    private Object moneyEnd;
    private String property;
    private String payType;
    private int fixed;
    private String orientation;
    private String lift;
    /**
     * houseFloor and floor are independent ints; nothing here keeps one at or below the other, so
     * any such relation must be checked by callers.
     */
    private int houseFloor;
    private int floor;
    private String fitment;
    /**
     * Object fields like this accept any value, including null; readers must cast to the expected
     * type, and a wrong guess throws ClassCastException at the cast, not here.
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
     * addTime and pastTime are plain strings; no date parsing or ordering between them happens in
     * this class.
     */
    private String addTime;
    private int giveCount;
    private String giveType;
    private String audit;
    private String formShape;
    private String formType;
    private String type;
    private Object superId;
    /**
     * Coordinates are stored as strings, so numeric use needs parsing, and a null or non-numeric
     * value has to be handled at that point.
     */
    private String longitude;
    private String latitude;
    private String noReason;
    private Object attentionType;
    private String pastTime;
    private Object top;
    /**
     * These four bounds and distance are Object-typed and not linked to longitude and latitude;
     * setting them does not update the coordinate strings, nor the reverse.
     */
    private Object minLng;
    private Object maxLng;
    private Object minLat;
    private Object maxLat;
    private Object distance;
    private Object place;
    private String collectType;
    /**
     * These Object fields sit alongside money, area and unit but are not derived from them; each
     * pair must be kept consistent by whoever sets them.
     */
    private Object moneyJson;
    private Object areaJson;
    private Object unitJson;
    private Object listForm;
    /**
     * For serialization to succeed, every element of this list and every value held in the Object
     * fields must itself be serializable, or writeObject throws NotSerializableException.
     */
    private List<RatingDTOBean> ratingDTO;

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

    public int getArea() {
        return area;
    }

    /**
     * Setters store the argument as given; negative or out-of-range numbers are kept, for example
     * setArea(-5) makes getArea return -5.
     */
    public void setArea(int area) {
        this.area = area;
    }

    public Object getAreaEnd() {
        return areaEnd;
    }

    public void setAreaEnd(Object areaEnd) {
        this.areaEnd = areaEnd;
    }

    /**
     * money is an int, so only whole units fit; a fractional amount cannot be stored here, unlike
     * unit.
     */
    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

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

    /**
     * top is Object here but String in InformationBeans, so shared code reading both must not
     * assume one type.
     */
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

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * up in this bean; it is null until setRatingDTO runs.
     */
    public List<RatingDTOBean> getRatingDTO() {
        return ratingDTO;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list also
     * change this bean's contents.
     */
    public void setRatingDTO(List<RatingDTOBean> ratingDTO) {
        this.ratingDTO = ratingDTO;
    }

    /**
     * Static nested entry type for ratingDTO; being static it holds no reference to an outer
     * instance, so each entry serializes on its own, and it must stay Serializable for the outer
     * list to serialize.
     */
    public static class RatingDTOBean implements Serializable {

        private String id;
        /**
         * superId is a String here while the outer bean's superId is an Object, so copying between
         * them needs a conversion or cast.
         */
        private String superId;
        private String content;
        private String addUser;
        private String addUsername;
        /**
         * addUserHead is Object here but String in the outer bean; a value taken from an entry
         * must be checked before being treated as text.
         */
        private Object addUserHead;
        private String addTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSuperId() {
            return superId;
        }

        public void setSuperId(String superId) {
            this.superId = superId;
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

        public Object getAddUserHead() {
            return addUserHead;
        }

        public void setAddUserHead(Object addUserHead) {
            this.addUserHead = addUserHead;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }
    }
}
