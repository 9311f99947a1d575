/*
 * Carries the detail of one lawyer, broker or facilitator profile as the server sends it, with
 * nested service items and comment records. Every field is private and read through a getter only,
 * so the object holds exactly what was parsed.
 */
package com.example.ft_home.beans;

import com.example.lib_base.beans.CommentDataBeans;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of one attorney-apply record (lawyer, broker or facilitator). userImages and licence are
 * comma-joined image URLs; itemDTO holds a facilitator's service items and ratingDTO its comments.
 */
public class ServiceInforBeans implements Serializable {

    private String id;
    private String userId;
    private String name;
    private String phone;
    private String weiXin;
    private String userAddress;
    private String userImages;
    private String licence;
    private String authentication;
    private String organization;
    private String organizationCard;
    /**
     * organizationYear stays as received text; nothing here converts it to a number.
     */
    private String organizationYear;
    private String content;
    private String serveKind;
    private String attentionType;
    /**
     * Because this is an int, a count missing from the response reads as 0 rather than null.
     */
    private int giveCount;
    /**
     * Null when the response omits it, so callers that iterate must check it first.
     */
    private List<ItemDTOBean> itemDTO;
    /**
     * Uses the same CommentDataBeans element type as MyZXBeans.ratingDTO.
     */
    private List<CommentDataBeans> ratingDTO;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getWeiXin() {
        return weiXin;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserImages() {
        return userImages;
    }

    public String getLicence() {
        return licence;
    }

    public String getAuthentication() {
        return authentication;
    }

    public String getOrganization() {
        return organization;
    }

    public String getOrganizationCard() {
        return organizationCard;
    }

    public String getOrganizationYear() {
        return organizationYear;
    }

    public String getContent() {
        return content;
    }

    public String getServeKind() {
        return serveKind;
    }

    public String getAttentionType() {
        return attentionType;
    }

    public int getGiveCount() {
        return giveCount;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this bean.
     */
    public List<ItemDTOBean> getItemDTO() {
        return itemDTO;
    }

    public List<CommentDataBeans> getRatingDTO() {
        return ratingDTO;
    }

    /**
     * One service item a facilitator offers; money is the price text as sent to payment.
     */
    public static class ItemDTOBean implements Serializable {
        private String id;
        private String facilitatorId;
        private String name;
        /**
         * money is text, not a number, so this class rounds nothing; it is passed on exactly as
         * received.
         */
        private String money;
        private String content;
        private String image;

        public String getId() {
            return id;
        }

        public String getFacilitatorId() {
            return facilitatorId;
        }

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }
    }
}
