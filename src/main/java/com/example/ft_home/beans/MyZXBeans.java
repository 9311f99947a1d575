/*
 * Holds one information article as the server sends it, with its author, its like and follow state
 * and its comment list. It is read-only: every field is filled by deserialization and read through
 * a getter, and no setters exist.
 */
package com.example.ft_home.beans;

import com.example.lib_base.beans.CommentDataBeans;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of one information article. images is a comma-joined list of image or video URLs;
 * collectType and giveType are "1" when the current user follows or liked it.
 */
public class MyZXBeans implements Serializable {

    private String title;
    private String content;
    private String images;
    private String addTime;
    private String addUsername;
    private String addUserHead;
    private String career;
    private String phone;
    private String collectType;
    private String giveType;
    /**
     * Because this is an int, a count missing from the response reads as 0.
     */
    private int giveCount;
    /**
     * Stays null when the response omits it; getRatingDTO hands it back as stored, with no
     * empty-list fallback.
     */
    private List<CommentDataBeans> ratingDTO;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    /**
     * The time stays as the server's text; nothing here parses it.
     */
    public String getAddTime() {
        return addTime;
    }

    public String getAddUsername() {
        return addUsername;
    }

    public String getAddUserHead() {
        return addUserHead;
    }

    public String getCareer() {
        return career;
    }

    public String getPhone() {
        return phone;
    }

    public String getCollectType() {
        return collectType;
    }

    public String getGiveType() {
        return giveType;
    }

    public int getGiveCount() {
        return giveCount;
    }

    public List<CommentDataBeans> getRatingDTO() {
        return ratingDTO;
    }
}
