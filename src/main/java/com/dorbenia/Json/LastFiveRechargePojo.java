/*
 * Gson fills one of these per row of the LastFiveRecharge reply, which LastFiveResponceAsync
 * passes on. Every field is a String, and a key that a row lacks leaves its field null.
 */
package com.dorbenia.Json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One recent transaction. DateTime reads MM/dd/yyyy h:mm:ss AM, and Amount and CurrentBalance
 * hold numbers, as the list adapters parse them.
 */
public class LastFiveRechargePojo {
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("DateTime")
    @Expose
    private String dateTime;
    @SerializedName("Operator")
    @Expose
    private String operator;
    /**
     * Stays text even when the service sends a number, since Gson reads JSON numbers into String
     * fields.
     */
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("Sn")
    @Expose
    private String sn;
    /**
     * Kept as text, like amount.
     */
    @SerializedName("CurrentBalance")
    @Expose
    private String currentBalance;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    /**
     * Read and returned as text; nothing here interprets it.
     */
    @SerializedName("Harga")
    @Expose
    private String harga;

    public String getStatus() {
        return status;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getOperator() {
        return operator;
    }

    public String getAmount() {
        return amount;
    }

    public String getSn() {
        return sn;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getHarga() {
        return harga;
    }
}
