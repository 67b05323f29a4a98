/*
 * Gson fills one of these per row of the getDownline reply, from the Regid and Name keys; a
 * missing key leaves its field null.
 */
package com.dorbenia.Json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A downline member; the name reads NAME-MOBILE, which the wallet transfer splits on the dash.
 */
public class BalTransDownlinePojo {
    @SerializedName("Regid")
    @Expose
    private String regid;
    @SerializedName("Name")
    @Expose
    private String name;

    public String getRegid() {
        return regid;
    }

    public String getName() {
        return name;
    }
}
