/*
 * Gson builds one of these per row of the getUpline reply. The activation test shows the spinner
 * displaying UserId, a space, then NAME.
 */
package com.dorbenia.Json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A member who may sponsor the chosen role.
 */
public class UplinePojo {
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("NAME")
    @Expose
    private String nAME;

    public String getUserId() {
        return userId;
    }

    public String getNAME() {
        return nAME;
    }
}
