package com.example.ft_home.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the attorney-apply list (lawyers, brokers, facilitators). The page comes back as one
 * object: the records in housingDTO, plus the lawyer fee text and rates that FindAttorneyActivity
 * shows.
 */
public class AllServiceBeans implements Serializable {

    private List<HousingDTOBean> housingDTO;
    private LawyersBean lawyers;
    private double dealAge;
    private double deal;
    private double rentAge;
    private double rent;

    public List<HousingDTOBean> getHousingDTO() {
        return housingDTO;
    }

    public LawyersBean getLawyers() {
        return lawyers;
    }

    public double getDealAge() {
        return dealAge;
    }

    public double getDeal() {
        return deal;
    }

    public double getRentAge() {
        return rentAge;
    }

    public double getRent() {
        return rent;
    }

    /**
     * Explanatory text of the lawyer service; newlines in it are shown as line breaks.
     */
    public static class LawyersBean implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }
    }

    /**
     * One profile. userImages is a comma-joined list of image URLs; favor is the star rating as
     * "1.0" to "5.0"; attentionType and giveType are "1" when the current user follows or liked it.
     */
    public static class HousingDTOBean implements Serializable {
        private String id;
        private String userId;
        private String name;
        private String username;
        private String phone;
        private String weiXin;
        private String userImages;
        private String content;
        private String favor;
        private String organization;
        private String organizationCard;
        private String userAddress;
        private String serveKind;
        private String attentionType;
        private String giveType;
        private int giveCount;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public String getWeiXin() {
            return weiXin;
        }

        public String getUserImages() {
            return userImages;
        }

        public String getContent() {
            return content;
        }

        public String getFavor() {
            return favor;
        }

        public String getOrganization() {
            return organization;
        }

        public String getOrganizationCard() {
            return organizationCard;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public String getServeKind() {
            return serveKind;
        }

        public String getAttentionType() {
            return attentionType;
        }

        public void setAttentionType(String attentionType) {
            this.attentionType = attentionType;
        }

        public String getGiveType() {
            return giveType;
        }

        public void setGiveType(String giveType) {
            this.giveType = giveType;
        }

        public int getGiveCount() {
            return giveCount;
        }

        public void setGiveCount(int giveCount) {
            this.giveCount = giveCount;
        }
    }
}
