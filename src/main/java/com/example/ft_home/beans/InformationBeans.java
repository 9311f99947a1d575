/*
 * Serializable data record of seventeen private fields with plain getters and setters that store
 * and return values unchanged; no value is validated, derived or kept in step with another.
 */
package com.example.ft_home.beans;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the runtime computes one from the class shape, so any field
 * change breaks reading objects serialized earlier.
 */
public class InformationBeans implements Serializable {

    private String id;
    private String title;
    private String content;
    private String images;
    private String addTime;
    private String addUser;
    private String addUsername;
    private String addUserHead;
    /**
     * giveCount is a primitive int, so it reads 0 both when it is zero and when it was never set.
     */
    private int giveCount;
    private String audit;
    /**
     * noReason, money, attentionType and ratingDTO are Object-typed; readers must check and cast,
     * and each stored value must be serializable for the record to serialize.
     */
    private Object noReason;
    /**
     * top is a String here but an Object in HouseDetailsMainBean.
     */
    private String top;
    private Object money;
    private Object attentionType;
    private String giveType;
    private String collectType;
    /**
     * Here ratingDTO is a bare Object, not the typed List of RatingDTOBean used in
     * HouseDetailsMainBean, so code handling both must not cast it one way blindly.
     */
    private Object ratingDTO;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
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

    public int getGiveCount() {
        return giveCount;
    }

    public void setGiveCount(int giveCount) {
        this.giveCount = giveCount;
    }

    public String getAudit() {
        return audit;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }

    public Object getNoReason() {
        return noReason;
    }

    public void setNoReason(Object noReason) {
        this.noReason = noReason;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public Object getMoney() {
        return money;
    }

    public void setMoney(Object money) {
        this.money = money;
    }

    public Object getAttentionType() {
        return attentionType;
    }

    public void setAttentionType(Object attentionType) {
        this.attentionType = attentionType;
    }

    public String getGiveType() {
        return giveType;
    }

    public void setGiveType(String giveType) {
        this.giveType = giveType;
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
}
