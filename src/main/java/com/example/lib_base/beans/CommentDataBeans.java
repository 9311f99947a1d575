package com.example.lib_base.beans;

import java.io.Serializable;

/**
 * One comment on a house, profile or article (superId is the commented record). addUserHead may
 * be null when the commenter has no avatar. Detail answers embed the same objects as ratingDTO.
 */
public class CommentDataBeans implements Serializable {
    private String id;
    private String superId;
    private String content;
    private String addUser;
    private String addUsername;
    private String addUserHead;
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
}
