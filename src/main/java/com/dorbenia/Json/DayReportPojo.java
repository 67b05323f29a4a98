/*
 * Gson fills one of these per row of the DayReport reply that DayReportAsync passes to
 * ReportFragment, which lists the rows through DayReportAdapterList. A key the row lacks leaves
 * its field null, and the getters return it as is.
 */
package com.dorbenia.Json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One day-report row. DateTime reads MM/dd/yyyy h:mm:ss AM, and Amount and CurrentBalance hold
 * numbers, as the list adapters parse them.
 */
public class DayReportPojo {
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Operator")
    @Expose
    private String operator;
    @SerializedName("DateTime")
    @Expose
    private String dateTime;
    /**
     * Held as text. Gson also reads a JSON number into a String field, so the service may send
     * either form.
     */
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("TxId")
    @Expose
    private String txId;
    /**
     * Held as text, like amount; turning it into a number is up to the reader.
     */
    @SerializedName("CurrentBalance")
    @Expose
    private String currentBalance;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("RechargeId")
    @Expose
    private String rechargeId;

    public String getStatus() {
        return status;
    }

    public String getOperator() {
        return operator;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getAmount() {
        return amount;
    }

    public String getTxId() {
        return txId;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getRechargeId() {
        return rechargeId;
    }
}
