/*
 * Holds the rows that LoginUserAsync hands to getLoginDetails, which never receives an empty list.
 * All fields are text and stay null when the reply lacks their key. There are no setters, so only
 * Gson writes them.
 */
package com.dorbenia.Json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The member a successful login returns; Gson fills the fields from the keys named in SerializedName.
 */
public class LoginDetailsPojo {
    @SerializedName("UserType")
    @Expose
    private String userType;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("RechargeID")
    @Expose
    private String rechargeID;
    @SerializedName("Regid")
    @Expose
    private String regid;

    public String getUserType() {
        return userType;
    }

    public String getName() {
        return name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getUserName() {
        return userName;
    }

    public String getRechargeID() {
        return rechargeID;
    }

    public String getRegid() {
        return regid;
    }
}
