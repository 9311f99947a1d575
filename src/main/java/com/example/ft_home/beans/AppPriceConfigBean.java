/*
 * Serializable holder of four string-valued settings, each read and written through a plain getter
 * and setter pair with no validation or conversion.
 */
package com.example.ft_home.beans;

import java.io.Serializable;

public class AppPriceConfigBean implements Serializable {
    /**
     * All four values are kept as strings, even ones read as amounts, so any arithmetic needs the
     * caller to parse them; each is null until its setter runs.
     */
    private String upload_housing_money;
    private String unlock_housing_money;
    private String lawyer_release_video;
    private String browse_video;

    public String getUpload_housing_money() {
        return upload_housing_money;
    }

    public void setUpload_housing_money(String upload_housing_money) {
        this.upload_housing_money = upload_housing_money;
    }

    public String getUnlock_housing_money() {
        return unlock_housing_money;
    }

    public void setUnlock_housing_money(String unlock_housing_money) {
        this.unlock_housing_money = unlock_housing_money;
    }

    public String getLawyer_release_video() {
        return lawyer_release_video;
    }

    public void setLawyer_release_video(String lawyer_release_video) {
        this.lawyer_release_video = lawyer_release_video;
    }

    public String getBrowse_video() {
        return browse_video;
    }

    public void setBrowse_video(String browse_video) {
        this.browse_video = browse_video;
    }
}
