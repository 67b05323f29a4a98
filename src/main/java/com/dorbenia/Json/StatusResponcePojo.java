/*
 * Gson builds one of these per row of the status replies; a row without the key leaves status
 * null.
 */
package com.dorbenia.Json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of a status reply; Gson reads it from the key Status.
 */
public class StatusResponcePojo {
    @SerializedName("Status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
