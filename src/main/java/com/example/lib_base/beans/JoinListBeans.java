/*
 * Holds one record as a flat, mutable data object: each private field has a plain getter and
 * setter, and nothing is checked, converted or derived. It follows the same pattern as
 * HouseDataBean and shares several field names with it, such as phone, weiXin, audit, noReason,
 * giveCount, giveType and ratingDTO. Some of these have different types here, so values cannot be
 * copied between the two classes without conversion. It implements Serializable, so any value put
 * into an Object field must also be serializable for the record to be written.
 */
package com.example.lib_base.beans;

import java.io.Serializable;

/**
 * As with the other beans, no serialVersionUID is declared, so changing fields or accessors
 * changes the computed value and stops older serialized records from reading back; equals and
 * hashCode are not overridden.
 */
public class JoinListBeans implements Serializable {

    private String id;
    private String name;
    private String phone;
    private String weiXin;
    private String userAddress;
    private String opAddress;
    private String organization;
    private String organizationCard;
    private String organizationYear;
    private String licence;
    private String userImages;
    private String content;
    /**
     * audit is an int here but a String in HouseDataBean, so a shared handler has to convert one
     * side before comparing; unset, it reads as 0.
     */
    private int audit;
    private String addTime;
    private String userId;
    private String username;
    private String userHead;
    private String serveKind;
    private String buKind;
    private String authentication;
    private String applyType;
    /**
     * noReason and giveType are Object here but String in HouseDataBean, so the getters need a
     * type check before their results are used as text; calling toString on a null value throws
     * NullPointerException.
     */
    private Object noReason;
    /**
     * giveCount and favorable are primitive ints and default to 0, which cannot be told apart from
     * an explicit zero.
     */
    private int giveCount;
    private Object giveType;
    private Object attentionType;
    /**
     * itemDTO, attentionType and ratingDTO are untyped, so the getter returns whatever object was
     * set, by reference and without copying.
     */
    private Object itemDTO;
    private int favorable;
    private Object ratingDTO;

    /**
     * Getters return the stored value unchanged; for Object fields this is the same reference the
     * setter received.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters overwrite without checks, so passing null clears the field and repeated calls keep
     * only the last value.
     */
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

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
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

    public Object getNoReason() {
        return noReason;
    }

    public void setNoReason(Object noReason) {
        this.noReason = noReason;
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

    public Object getAttentionType() {
        return attentionType;
    }

    public void setAttentionType(Object attentionType) {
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
