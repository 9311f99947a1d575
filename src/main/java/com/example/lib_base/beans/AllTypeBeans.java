/*
 * Groups records of four kinds into one Serializable container: a list of housing entries, lists
 * of three profile types, and a fifth list whose element type is left open. Each typed list holds
 * instances of a static nested class defined here. The three profile classes declare the same
 * field names in the same order and differ only in the type of organizationCard, while the housing
 * class carries its own larger field set. Every accessor just stores or returns the field
 * reference as given, with no copying, validation or derived values, so callers share the lists
 * they pass in or read out.
 */
package com.example.lib_base.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime computes one from the
 * class's fields, methods and other structure. Changing any of them makes instances serialized
 * earlier fail to read back with InvalidClassException. Serializing an instance also walks every
 * stored list and its elements, so all of them must be serializable too.
 */
public class AllTypeBeans implements Serializable {


    /**
     * Declared as List, which does not itself extend Serializable. Serialization works only if the
     * concrete list stored here, such as an ArrayList, is serializable; otherwise writing the
     * outer object throws NotSerializableException. The same holds for the lists below.
     */
    private List<HousingBean> housing;
    /**
     * Holds FacilitatorBean entries only. Since the nested profile classes share no supertype, a
     * broker or lawyer record cannot go into this list without copying its fields into a new
     * FacilitatorBean.
     */
    private List<FacilitatorBean> facilitator;
    private List<LawyerBean> lawyer;
    private List<BrokerBean> broker;
    /**
     * The wildcard element type means code can read elements only as Object and can add nothing
     * but null. Whatever it holds is serialized with the outer object, so its elements must be
     * serializable as well.
     */
    private List<?> inform;


    /**
     * Returns the stored list itself, or null on a new instance until setHousing runs. Adding or
     * removing entries through the returned list changes this object's state directly.
     */
    public List<HousingBean> getHousing() {
        return housing;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes the caller makes to that
     * list show up here. Passing null clears the field.
     */
    public void setHousing(List<HousingBean> housing) {
        this.housing = housing;
    }

    public List<FacilitatorBean> getFacilitator() {
        return facilitator;
    }

    public void setFacilitator(List<FacilitatorBean> facilitator) {
        this.facilitator = facilitator;
    }

    public List<LawyerBean> getLawyer() {
        return lawyer;
    }

    public void setLawyer(List<LawyerBean> lawyer) {
        this.lawyer = lawyer;
    }

    public List<BrokerBean> getBroker() {
        return broker;
    }

    /**
     * Like the other setters it accepts null, after which getBroker returns null. Code iterating
     * the result has to check for null first or it fails with NullPointerException.
     */
    public void setBroker(List<BrokerBean> broker) {
        this.broker = broker;
    }


    /**
     * Static nested, so instances hold no reference to an enclosing AllTypeBeans and can be
     * created, listed or serialized on their own. It shares no supertype with the other two
     * profile classes apart from Object and Serializable, so a method typed for one of them cannot
     * accept the others.
     */
    public static class BrokerBean implements Serializable {

        /**
         * Identifiers are Strings, so they are compared with equals rather than ==. Sorting them
         * as text follows character order: "10" comes before "9" because '1' sorts before '9'.
         */
        private String id;
        private String name;
        /**
         * Held as a String, which keeps leading zeros and symbols such as '+' that a numeric type
         * would drop.
         */
        private String phone;
        private String weiXin;
        private String userAddress;
        private String opAddress;
        private String organization;
        /**
         * Typed Object here and in FacilitatorBean but String in LawyerBean, so moving this value
         * between the profile classes needs an explicit conversion. As an Object field it accepts
         * any value, and serializing the bean throws NotSerializableException if that value is not
         * serializable; the same applies to itemDTO and ratingDTO.
         */
        private Object organizationCard;
        private String organizationYear;
        private String licence;
        private String userImages;
        private String content;
        private String audit;
        /**
         * Kept as raw text with no parsing here, so any time ordering or arithmetic on it depends
         * on the caller converting it first.
         */
        private String addTime;
        private String userId;
        private String username;
        private String userHead;
        private String serveKind;
        private String buKind;
        private String authentication;
        private String applyType;
        private String noReason;
        /**
         * A primitive int: a new instance reports 0, and since it cannot be null, a missing value
         * and a real zero look the same to callers. The setter does no range check, so negative
         * numbers are stored unchanged.
         */
        private int giveCount;
        private String giveType;
        private String attentionType;
        /**
         * Untyped holder: whatever object was set comes back as Object, so callers must check it
         * with instanceof before casting or risk ClassCastException.
         */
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
         * Because the return type is Object, code written against LawyerBean's String-returning
         * getter of the same name will not compile here without a cast.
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

        public String getNoReason() {
            return noReason;
        }

        public void setNoReason(String noReason) {
            this.noReason = noReason;
        }

        /**
         * Returns the int directly. A caller that increments it wraps around at Integer.MAX_VALUE:
         * 2147483647 + 1 becomes -2147483648.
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

        public int getFavorable() {
            return favorable;
        }

        public void setFavorable(int favorable) {
            this.favorable = favorable;
        }

        public Object getRatingDTO() {
            return ratingDTO;
        }

        public void setRatingDTO(Object ratingDTO) {
            this.ratingDTO = ratingDTO;
        }
    }

    /**
     * Static nested like BrokerBean, with the same field names in the same order; organizationCard
     * is the only field whose type differs. Otherwise the three classes behave identically, each
     * storing and returning values unchanged.
     */
    public static class LawyerBean implements Serializable {

        private String id;
        private String name;
        private String phone;
        private String weiXin;
        private String userAddress;
        private String opAddress;
        private String organization;
        /**
         * String here rather than Object, so only text can be stored, and this field's value
         * cannot make serialization fail.
         */
        private String organizationCard;
        private String organizationYear;
        private String licence;
        private String userImages;
        private String content;
        private String audit;
        private String addTime;
        private String userId;
        private String username;
        private String userHead;
        private String serveKind;
        private String buKind;
        private String authentication;
        private String applyType;
        private String noReason;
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

        public String getOrganizationCard() {
            return organizationCard;
        }

        /**
         * Accepts only a String, so values taken from the Object-typed field of BrokerBean or
         * FacilitatorBean must be converted first. For example, String.valueOf on a null Object
         * yields the four-letter text "null", not a null reference.
         */
        public void setOrganizationCard(String organizationCard) {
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

        public String getNoReason() {
            return noReason;
        }

        public void setNoReason(String noReason) {
            this.noReason = noReason;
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

        public int getFavorable() {
            return favorable;
        }

        public void setFavorable(int favorable) {
            this.favorable = favorable;
        }

        public Object getRatingDTO() {
            return ratingDTO;
        }

        public void setRatingDTO(Object ratingDTO) {
            this.ratingDTO = ratingDTO;
        }
    }

    /**
     * Matches BrokerBean field for field, including the Object-typed organizationCard, yet is a
     * separate class. A FacilitatorBean therefore cannot be placed in the broker list or passed
     * where a BrokerBean is expected.
     */
    public static class FacilitatorBean implements Serializable {

        private String id;
        private String name;
        private String phone;
        private String weiXin;
        private String userAddress;
        private String opAddress;
        private String organization;
        private Object organizationCard;
        private String organizationYear;
        private String licence;
        private String userImages;
        private String content;
        private String audit;
        private String addTime;
        private String userId;
        private String username;
        private String userHead;
        private String serveKind;
        private String buKind;
        private String authentication;
        private String applyType;
        private String noReason;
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

        public String getNoReason() {
            return noReason;
        }

        public void setNoReason(String noReason) {
            this.noReason = noReason;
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
         * Stores any object without checks. A value that is not serializable makes serialization
         * of the whole enclosing AllTypeBeans fail, not just of this entry.
         */
        public void setRatingDTO(Object ratingDTO) {
            this.ratingDTO = ratingDTO;
        }
    }

    /**
     * Static nested housing record with its own field set. It mixes primitive int and double
     * fields, which read 0 or 0.0 on a new instance, with many Object fields, which read null
     * until set, so callers must handle the two kinds of absent value differently.
     */
    public static class HousingBean implements Serializable {

        private String id;
        private String addRole;
        /**
         * Primitive int, defaulting to 0; the setter stores any value, negative included, without
         * checks.
         */
        private int houseCount;
        private String username;
        /**
         * Kept as free text; no set of allowed values is enforced here.
         */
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
         * Stored as binary floating point, so decimal amounts are held approximately: 0.1 + 0.2
         * evaluates to 0.30000000000000004, and exact equality checks on computed values can miss.
         */
        private double area;
        /**
         * Typed Object while area is a primitive double, so this one can be null or hold any type,
         * and arithmetic with area needs an instanceof check and a conversion first. moneyEnd and
         * unitEnd below follow the same pattern against money and unit.
         */
        private Object areaEnd;
        /**
         * Same floating-point representation as area; summing many amounts accumulates rounding
         * error, so totals may differ slightly from the exact decimal sum.
         */
        private double money;
        private Object moneyEnd;
        private String property;
        private String payType;
        private int fixed;
        private String orientation;
        private String lift;
        /**
         * houseFloor and floor are separate ints that both default to 0. Nothing here relates
         * them, so a floor greater than houseFloor is stored as given.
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
         * addTime and pastTime are plain Strings; no parsing or comparison of them happens in this
         * class.
         */
        private String addTime;
        private int giveCount;
        private String giveType;
        private String audit;
        private String formShape;
        private String formType;
        private String type;
        /**
         * Object-typed, so it may be null, a String, a number or any other value that was set;
         * callers must check before casting.
         */
        private Object superId;
        /**
         * Coordinates are kept as Strings, so numeric use requires parsing:
         * Double.parseDouble("121.47") yields 121.47. Non-numeric text throws
         * NumberFormatException, and null throws NullPointerException.
         */
        private String longitude;
        private String latitude;
        private String noReason;
        private String attentionType;
        private String pastTime;
        private Object top;
        /**
         * A third primitive double alongside area and money, with the same approximate
         * representation and a 0.0 default.
         */
        private double unit;
        private Object unitEnd;
        /**
         * The four values minLng, maxLng, minLat and maxLat are Object-typed, unlike the String
         * longitude and latitude. Comparing a coordinate against them needs conversion on both
         * sides.
         */
        private Object minLng;
        private Object maxLng;
        private Object minLat;
        private Object maxLat;
        /**
         * Object-typed and null on a new instance; no code here computes it from the coordinates,
         * so it holds only what was set.
         */
        private Object distance;
        private Object place;
        private Object collectType;
        private Object ratingDTO;
        /**
         * moneyJson, areaJson and unitJson are stored as opaque Objects; nothing in this class
         * parses them or keeps them consistent with money, area or unit.
         */
        private Object moneyJson;
        private Object areaJson;
        private Object unitJson;
        /**
         * Like the other Object fields, it must hold a serializable value or null for the bean to
         * serialize.
         */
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

        /**
         * Returns 0.0 for an unset area, which cannot be told apart from an area actually stored
         * as 0.0.
         */
        public double getArea() {
            return area;
        }

        public void setArea(double area) {
            this.area = area;
        }

        /**
         * Returns the raw Object. Casting it to Double when it holds, say, a String throws
         * ClassCastException, so check with instanceof first.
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

        /**
         * Accepts any double, including negatives, NaN and infinities, since no range check is
         * made. A stored NaN makes every ordered comparison with it false.
         */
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

        /**
         * Returns the unparsed text exactly as stored, including null on a new instance.
         */
        public String getLongitude() {
            return longitude;
        }

        /**
         * Stores the text without validation, so malformed coordinates surface only when a caller
         * later parses them.
         */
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

        public String getAttentionType() {
            return attentionType;
        }

        public void setAttentionType(String attentionType) {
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
         * Returns Object, so a caller wanting a number must test the runtime type: a Number can
         * give doubleValue(), while a String needs parsing.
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
         * Returns whatever was stored, possibly null; this class offers no typed view of it.
         */
        public Object getListForm() {
            return listForm;
        }

        public void setListForm(Object listForm) {
            this.listForm = listForm;
        }
    }
}
