/*
 * Gson-mapped wrapper whose one field holds the JSON "Recharge" array as
 * ElectricityBillViewRechargePojo objects.
 */
package com.dorbenia.Json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ElectricityBillViewPojo {

    /**
     * This stays null, not an empty list, when the JSON has no "Recharge" key, so callers must
     * check it before iterating.
     */
    @SerializedName("Recharge")
    @Expose
    private List<ElectricityBillViewRechargePojo> recharge = null;

    public List<ElectricityBillViewRechargePojo> getRecharge() {
        return recharge;
    }

    public void setRecharge(List<ElectricityBillViewRechargePojo> recharge) {
        this.recharge = recharge;
    }
}
