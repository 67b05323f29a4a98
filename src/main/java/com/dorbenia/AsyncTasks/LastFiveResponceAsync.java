/*
 * Fetches recent transactions of one recharge type off the main thread and hands the rows to
 * delegate on the main thread. Call execute with the type first, then RechargeID and RegIdNo.
 */
package com.dorbenia.AsyncTasks;

import android.os.AsyncTask;

import com.dorbenia.Interface.ILastFiveResponce;
import com.dorbenia.Json.LastFiveRechargePojo;
import com.dorbenia.UserInfo;

import java.util.ArrayList;

/**
 * Posts the recharge type, RechargeID and RegIdNo to AndroidRecharge.asmx/LastFiveRecharge and
 * passes the caller's latest transactions of that type to delegate; a reply that is no list calls
 * nothing.
 */
public class LastFiveResponceAsync extends AsyncTask<String, Void, String> {
    /**
     * Called unchecked once the reply arrives, so set it before execute.
     */
    public ILastFiveResponce delegate = null;

    @Override
    protected String doInBackground(String... params) {
        // params are read by position, in the order of the field names.
        return WebService.post(UserInfo.COMMON_URL + "AndroidRecharge.asmx/LastFiveRecharge",
                new String[]{"RechargeType", "RechargeID", "RegIdNo"}, params);
    }

    @Override
    protected void onPostExecute(String result) {
        ArrayList<LastFiveRechargePojo> list = WebService.list(result, LastFiveRechargePojo.class);
        // An empty array still reaches delegate as an empty list.
        if (list != null) {
            delegate.getLastFiveResponce(list);
        }
    }
}
