/*
 * Fetches transaction rows for a span of days off the main thread. On the main thread it routes
 * the reply to one of two delegate methods. Call execute with the day code first, then RechargeID
 * and RegIdNo.
 */
package com.dorbenia.AsyncTasks;

import android.os.AsyncTask;

import com.dorbenia.Interface.IDayReport;
import com.dorbenia.Json.DayReportPojo;
import com.dorbenia.UserInfo;

import java.util.ArrayList;

/**
 * Posts the days back (a UserInfo.day_spinnercode), RechargeID and RegIdNo to
 * AndroidRecharge.asmx/DayReport. The rows go to getDayReport; any other reply, such as
 * "Data not available", goes to getErrorMessage as it is.
 */
public class DayReportAsync extends AsyncTask<String, Void, String> {
    /**
     * Set this before execute, because both callbacks run on it unchecked.
     */
    public IDayReport delegate = null;

    @Override
    protected String doInBackground(String... params) {
        // params are read by position, in the order of the field names.
        return WebService.post(UserInfo.COMMON_URL + "AndroidRecharge.asmx/DayReport",
                new String[]{"Days", "RechargeID", "RegIdNo"}, params);
    }

    @Override
    protected void onPostExecute(String result) {
        ArrayList<DayReportPojo> list = WebService.list(result, DayReportPojo.class);
        // A failed request yields "", which also lands here as an empty message.
        if (list == null) {
            delegate.getErrorMessage(result);
        } else {
            delegate.getDayReport(list);
        }
    }
}
