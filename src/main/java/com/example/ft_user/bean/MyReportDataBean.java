/*
 * Holds one report record as a mutable, serializable value object: the outer class carries the
 * report's own text fields plus two optional nested records, one AttorneyApplyDTOBean and one
 * HousingDTOBean, each with its own flat set of fields. Every member is a plain getter or setter
 * pair with no validation, conversion or side effects, so values come out exactly as they were put
 * in. Serializing an instance walks into both nested objects, which is why each nested class also
 * implements Serializable. Any Object-typed field must likewise hold a Serializable value at that
 * moment, or writing fails with NotSerializableException.
 */
package com.example.ft_user.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's members. Adding, removing
 * or retyping a field changes that value and makes instances serialized before the change
 * unreadable by the new class.
 */
public class MyReportDataBean implements Serializable {
    /**
     * Each String field starts as null and stays null until its setter runs; nothing here fills in
     * defaults or trims input.
     */
    private String id;
    private String causeq;
    private String content;
    private String addUser;
    private String superUser;
    /**
     * superUser and superId are independent fields; setting one never updates the other.
     */
    private String superId;
    /**
     * addTime is kept as a String, not a date type, so sorting or comparing reports by time needs
     * the caller to parse it first.
     */
    private String addTime;
    /**
     * audit and noReason are separate Strings; nothing here requires noReason to be set for any
     * particular audit value.
     */
    private String audit;
    private String noReason;
    /**
     * reportType is a free-form String; no enumeration or check limits the values it can take.
     */
    private String reportType;
    /**
     * Both nested references start as null and are set independently. Nothing here links either
     * one to reportType, so a report can carry one, both or neither, and readers must null-check
     * before dereferencing.
     */
    private AttorneyApplyDTOBean attorneyApplyDTO;
    private HousingDTOBean housingDTO;

    public String getId() {
        return id;
    }

    /**
     * Setters accept any value, including null or an empty string, and simply overwrite the
     * previous one.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getCauseq() {
        return causeq;
    }

    public void setCauseq(String causeq) {
        this.causeq = causeq;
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

    public String getSuperUser() {
        return superUser;
    }

    public void setSuperUser(String superUser) {
        this.superUser = superUser;
    }

    public String getSuperId() {
        return superId;
    }

    public void setSuperId(String superId) {
        this.superId = superId;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAudit() {
        return audit;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }

    public String getNoReason() {
        return noReason;
    }

    public void setNoReason(String noReason) {
        this.noReason = noReason;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    /**
     * Returns the stored instance itself, not a copy, so changing fields on the returned object
     * changes this report.
     */
    public AttorneyApplyDTOBean getAttorneyApplyDTO() {
        return attorneyApplyDTO;
    }

    /**
     * Stores the given reference directly: later changes the caller makes to that object show up
     * here too, and passing null detaches it.
     */
    public void setAttorneyApplyDTO(AttorneyApplyDTOBean attorneyApplyDTO) {
        this.attorneyApplyDTO = attorneyApplyDTO;
    }

    public HousingDTOBean getHousingDTO() {
        return housingDTO;
    }

    /**
     * Accepts a HousingDTOBean even if its Object fields hold non-Serializable values; the failure
     * then surfaces only when this report is serialized.
     */
    public void setHousingDTO(HousingDTOBean housingDTO) {
        this.housingDTO = housingDTO;
    }

    /**
     * Declared static, so it can be created without an outer MyReportDataBean and holds no hidden
     * reference to one. Serializing it on its own therefore writes only its own fields.
     */
    public static class AttorneyApplyDTOBean implements Serializable {

        private String id;
        private String userId;
        private String serveKind;
        private String buKind;
        private String content;
        private String addTime;
        private String username;
        private String userHead;
        private String authentication;
        private String applyType;
        /**
         * name, phone, weiXin, userAddress and opAddress are stored exactly as given, with no
         * format check.
         */
        private String name;
        private String phone;
        private String weiXin;
        private String userAddress;
        private String opAddress;
        private String organization;
        /**
         * organizationCard, itemDTO and ratingDTO are typed Object, so their getters return
         * whatever was stored, and callers must check and cast the runtime type themselves.
         */
        private Object organizationCard;
        /**
         * organizationYear is a String, not a number, so any arithmetic on it needs parsing by the
         * caller.
         */
        private String organizationYear;
        private String licence;
        /**
         * userImages is a single String; this class does not split it into separate entries.
         */
        private String userImages;
        private String audit;
        private String noReason;
        /**
         * giveCount and favorable are primitive ints. They read 0 when never set, so an unset
         * value cannot be told apart from a real zero, and no range check stops negative values.
         */
        private int giveCount;
        private String giveType;
        private String attentionType;
        private Object itemDTO;
        private int favorable;
        private Object ratingDTO;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getUserAddress() {
            return userAddress;
        }

        public void setUserAddress(String userAddress) {
            this.userAddress = userAddress;
        }

        public String getOpAddress() {
            return opAddress;
        }

        public void setOpAddress(String opAddress) {
            this.opAddress = opAddress;
        }

        public String getOrganization() {
            return organization;
        }

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        /**
         * Returns the raw Object. For example, if an Integer was stored, the caller gets that
         * Integer back and must cast it; a wrong cast fails with ClassCastException.
         */
        public Object getOrganizationCard() {
            return organizationCard;
        }

        public void setOrganizationCard(Object organizationCard) {
            this.organizationCard = organizationCard;
        }

        public String getOrganizationYear() {
            return organizationYear;
        }

        public void setOrganizationYear(String organizationYear) {
            this.organizationYear = organizationYear;
        }

        public String getLicence() {
            return licence;
        }

        public void setLicence(String licence) {
            this.licence = licence;
        }

        public String getUserImages() {
            return userImages;
        }

        public void setUserImages(String userImages) {
            this.userImages = userImages;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAudit() {
            return audit;
        }

        public void setAudit(String audit) {
            this.audit = audit;
        }

        /**
         * This addTime is separate from the outer report's addTime; setting one never updates the
         * other.
         */
        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserHead() {
            return userHead;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }

        public String getServeKind() {
            return serveKind;
        }

        public void setServeKind(String serveKind) {
            this.serveKind = serveKind;
        }

        public String getBuKind() {
            return buKind;
        }

        public void setBuKind(String buKind) {
            this.buKind = buKind;
        }

        public String getAuthentication() {
            return authentication;
        }

        public void setAuthentication(String authentication) {
            this.authentication = authentication;
        }

        public String getApplyType() {
            return applyType;
        }

        public void setApplyType(String applyType) {
            this.applyType = applyType;
        }

        /**
         * noReason and audit here are distinct from the outer report's fields of the same names
         * and are never synchronised with them.
         */
        public String getNoReason() {
            return noReason;
        }

        public void setNoReason(String noReason) {
            this.noReason = noReason;
        }

        /**
         * Returns 0 when setGiveCount was never called, because int fields default to zero.
         */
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

        public String getAttentionType() {
            return attentionType;
        }

        public void setAttentionType(String attentionType) {
            this.attentionType = attentionType;
        }

        public Object getItemDTO() {
            return itemDTO;
        }

        public void setItemDTO(Object itemDTO) {
            this.itemDTO = itemDTO;
        }

        /**
         * Has the same zero default as giveCount; a stored negative value is returned unchanged.
         */
        public int getFavorable() {
            return favorable;
        }

        public void setFavorable(int favorable) {
            this.favorable = favorable;
        }

        public Object getRatingDTO() {
            return ratingDTO;
        }

        /**
         * Stores the reference as given. HousingDTOBean has its own ratingDTO field, so the two
         * share a value only if the caller assigns the same object to both.
         */
        public void setRatingDTO(Object ratingDTO) {
            this.ratingDTO = ratingDTO;
        }
    }

    /**
     * Static and Serializable for the same reasons as AttorneyApplyDTOBean; the outer report holds
     * at most one instance of it, through housingDTO.
     */
    public static class HousingDTOBean implements Serializable {


        private String id;
        private String addRole;
        /**
         * houseCount, fixed, houseFloor and floor are ints that default to 0. The class does not
         * relate floor to houseFloor or check either one against the other.
         */
        private int houseCount;
        private String username;
        private String gender;
        private String phone;
        private String weiXin;
        /**
         * cardImages, houseImages and houseVideo are each a single String; this class does not
         * split them into separate items.
         */
        private String cardImages;
        private String address;
        private String road;
        private String site;
        private String estate;
        private String houseForm;
        private String houseType;
        /**
         * area, money and unit are primitive doubles that read 0.0 when unset, while their
         * partners areaEnd, moneyEnd and unitEnd are Objects that read null when unset. So on a
         * fresh instance getArea() returns 0.0 but getAreaEnd() returns null.
         */
        private double area;
        private Object areaEnd;
        private double money;
        private Object moneyEnd;
        private String property;
        private String payType;
        private int fixed;
        private String orientation;
        /**
         * lift is a String rather than a boolean, so any text is accepted.
         */
        private String lift;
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
        /**
         * addUser, addUsername and addUserHead are three independent Strings; changing one does
         * not change the others.
         */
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
        /**
         * superId is an Object here but a String in the outer MyReportDataBean, so copying one
         * into the other needs an explicit conversion rather than a plain assignment.
         */
        private Object superId;
        /**
         * longitude and latitude are kept as Strings and never parsed. Numeric use needs parsing
         * by the caller, which throws on null or non-numeric text.
         */
        private String longitude;
        private String latitude;
        private String noReason;
        /**
         * attentionType is an Object here but a String in AttorneyApplyDTOBean, so the two cannot
         * be assigned to each other directly.
         */
        private Object attentionType;
        /**
         * pastTime is a plain String; nothing here compares it with addTime or derives it from
         * addTime.
         */
        private String pastTime;
        /**
         * top is an Object, so reading it as a flag or a number requires a cast by the caller.
         */
        private Object top;
        private double unit;
        private Object unitEnd;
        /**
         * minLng, maxLng, minLat, maxLat and distance are untyped and independent of longitude and
         * latitude; setting one never updates another.
         */
        private Object minLng;
        private Object maxLng;
        private Object minLat;
        private Object maxLat;
        private Object distance;
        private Object place;
        private String collectType;
        private Object ratingDTO;
        /**
         * moneyJson, areaJson, unitJson and listForm are plain Object references; nothing here
         * builds them from money, area or unit, or reads them back into those fields.
         */
        private Object moneyJson;
        private Object areaJson;
        private Object unitJson;
        private Object listForm;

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

        /**
         * Overwrites area without touching areaEnd, so the two can disagree; no check keeps area
         * at or below areaEnd.
         */
        public void setArea(double area) {
            this.area = area;
        }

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

        /**
         * Stores any int, including zero and negatives, without comparing it with floor.
         */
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

        /**
         * Returns Object, unlike MyReportDataBean.getSuperId, which returns String.
         */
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
         * Returns 0.0 when setUnit was never called.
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

        /**
         * Setting minLng alone leaves maxLng untouched, so a bound pair can end up half set, with
         * the other value still null.
         */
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

        /**
         * Stores whatever Object is given; no distance is ever computed here from the coordinate
         * fields.
         */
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

        /**
         * Stores any reference, including a non-Serializable one, which would make serializing the
         * enclosing report fail later rather than here.
         */
        public void setListForm(Object listForm) {
            this.listForm = listForm;
        }
    }
}
