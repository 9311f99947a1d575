/*
 * Holds one record of values as private fields, each read and written through a plain getter and
 * setter pair with no checks, defaults or derived values. Nothing in the class depends on call
 * order: a field is null (0 for the two int fields) until its setter runs, and each setter simply
 * overwrites the last value. It implements Serializable so an instance can be passed whole through
 * Java serialization, which means every value stored in it, including list elements and the Object
 * field, must itself be serializable at that time.
 */
package com.example.ft_publish.beans;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it, and data written by the older shape then fails to read back.
 */
public class JoinDataBeans implements Serializable {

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
    private String audit;
    private String addTime;
    private String userId;
    private String username;
    private String userHead;
    private String serveKind;
    private String buKind;
    private String authentication;
    private String applyType;
    /**
     * Typed as Object, so any value can be stored here and readers must check its runtime type
     * before casting; unset it is null.
     */
    private Object noReason;
    /**
     * giveCount and favorable are primitive int, so an unset value reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private int giveCount;
    private String giveType;
    private String attentionType;
    private int favorable;
    /**
     * The wildcard element type lets any list be stored, but elements come back only as Object, so
     * callers cast each one; the same applies to ratingDTO below.
     */
    private List<?> itemDTO;
    private List<?> ratingDTO;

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

    /**
     * Returns exactly what setNoReason last stored, or null; no conversion to String happens here.
     */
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

    public int getFavorable() {
        return favorable;
    }

    public void setFavorable(int favorable) {
        this.favorable = favorable;
    }

    public List<?> getItemDTO() {
        return itemDTO;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes made through that
     * reference show up in this bean, and the getter hands back that same list.
     */
    public void setItemDTO(List<?> itemDTO) {
        this.itemDTO = itemDTO;
    }

    public List<?> getRatingDTO() {
        return ratingDTO;
    }

    public void setRatingDTO(List<?> ratingDTO) {
        this.ratingDTO = ratingDTO;
    }
}
