/*
 * Gson fills one of these per report row, using the keys in SerializedName; Expose matters only to
 * a Gson built to exclude unannotated fields. All six fields are Strings, so numeric values such
 * as Amount and CloseBal arrive as text, and a missing key leaves the field null.
 */
package com.dorbenia.Json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One balance-transfer report row; DOC is the date, dd/MM/yyyy first.
 */
public class BalanceTransferReportPojo {
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("DOC")
    @Expose
    private String dOC;
    @SerializedName("NAME")
    @Expose
    private String nAME;
    @SerializedName("STATUS")
    @Expose
    private String sTATUS;
    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("CloseBal")
    @Expose
    private String closeBal;

    public String getAmount() {
        return amount;
    }

    public String getDOC() {
        return dOC;
    }

    public String getNAME() {
        return nAME;
    }

    public String getSTATUS() {
        return sTATUS;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getCloseBal() {
        return closeBal;
    }
}
