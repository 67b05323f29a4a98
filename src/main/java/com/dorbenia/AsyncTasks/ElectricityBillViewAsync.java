/*
 * Looks up an electricity bill by consumer number off the main thread. On the main thread it
 * routes the reply to either a bill callback or an error callback.
 */
package com.dorbenia.AsyncTasks;

import android.os.AsyncTask;

import com.dorbenia.Interface.IElectricityBill;
import com.dorbenia.Json.ElectricityBillViewPojo;
import com.dorbenia.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;

/**
 * Posts the consumer number to the bill lookup, ViewMESB.asmx/ViewElectricityBill at
 * UserInfo.BILL_URL, and passes the {"Recharge":[...]} reply to getElectricityViewResponse, or the
 * raw reply to getErrorMg when it holds no bill list.
 */
public class ElectricityBillViewAsync extends AsyncTask<String, Void, String> {
    public IElectricityBill delegate = null;

    @Override
    protected String doInBackground(String... params) {
        // params are read by position, in the order of the field names.
        return WebService.post(UserInfo.BILL_URL + "ViewMESB.asmx/ViewElectricityBill",
                new String[]{"consumerNumber"}, params);
    }

    @Override
    protected void onPostExecute(String result) {
        ElectricityBillViewPojo bill = null;
        try {
            // Parsed as one object, not as a list. Gson gives null for a blank reply and throws on
            // text that is no JSON object.
            bill = new Gson().fromJson(result, ElectricityBillViewPojo.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        // An object without Recharge also counts as no bill.
        if (bill == null || bill.getRecharge() == null) {
            delegate.getErrorMg(result);
        } else {
            // Wrapped in a one-element list because the callback takes a list.
            ArrayList<ElectricityBillViewPojo> list = new ArrayList<>();
            list.add(bill);
            delegate.getElectricityViewResponse(list);
        }
    }
}
