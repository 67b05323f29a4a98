/*
 * Gson-mapped record of one balance response, with each field bound by @SerializedName to its JSON
 * key and plain accessors around it. @Expose only matters when Gson is built to exclude fields
 * without that annotation.
 */
package com.dorbenia.Json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetBalancePojo {
    /**
     * A boxed Double, so an absent key leaves null rather than 0, and unboxing it without a check
     * throws.
     */
    @SerializedName("CURRENT_BALANCE")
    @Expose
    private Double cURRENTBALANCE;
    /**
     * An Integer, unlike the two Double amounts, so a fractional MIN_BAL value such as 1.5 makes
     * Gson parsing fail rather than round.
     */
    @SerializedName("MIN_BAL")
    @Expose
    private Integer mINBAL;
    @SerializedName("MOBILE_NUMBER")
    @Expose
    private String mOBILENUMBER;
    @SerializedName("UserType")
    @Expose
    private String userType;
    @SerializedName("CUR_TRANS_AMT")
    @Expose
    private Double cURTRANSAMT;

    public Double getCURRENTBALANCE() {
        return cURRENTBALANCE;
    }

    public void setCURRENTBALANCE(Double cURRENTBALANCE) {
        this.cURRENTBALANCE = cURRENTBALANCE;
    }

    public Integer getMINBAL() {
        return mINBAL;
    }

    public void setMINBAL(Integer mINBAL) {
        this.mINBAL = mINBAL;
    }

    public String getMOBILENUMBER() {
        return mOBILENUMBER;
    }

    public void setMOBILENUMBER(String mOBILENUMBER) {
        this.mOBILENUMBER = mOBILENUMBER;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public Double getCURTRANSAMT() {
        return cURTRANSAMT;
    }

    public void setCURTRANSAMT(Double cURTRANSAMT) {
        this.cURTRANSAMT = cURTRANSAMT;
    }
}
