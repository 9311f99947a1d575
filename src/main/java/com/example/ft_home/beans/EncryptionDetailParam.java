/*
 * Holds three public strings and renders them as JSON text from toString.
 */
package com.example.ft_home.beans;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptionDetailParam implements Serializable {
    public String keyId;
    public String secretKey;
    public String version;



    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            // putOpt skips nulls, so an unset field is left out of the output instead of being
            // written as null.
            jsonObject.putOpt("keyId", this.keyId);
            jsonObject.putOpt("secretKey", this.secretKey);
            jsonObject.putOpt("version", this.version);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return jsonObject.toString();
    }

}
