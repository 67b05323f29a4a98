/*
 * Fetches the member's balance off the main thread and hands the parsed rows to delegate on the
 * main thread. Call execute with RechargeID then RegIdNo, after setting delegate.
 */
package com.dorbenia.AsyncTasks;

import android.os.AsyncTask;

import com.dorbenia.Interface.ICheckBalance;
import com.dorbenia.Json.GetBalancePojo;
import com.dorbenia.UserInfo;

import java.util.ArrayList;

/**
 * Posts RechargeID and RegIdNo to AndroidRecharge.asmx/GetBalance and passes the member's balance
 * rows to delegate; a reply that is no list calls nothing.
 */
public class CheckBalanceAsync extends AsyncTask<String, Void, String> {
    /**
     * Called without a null check once the reply arrives.
     */
    public ICheckBalance delegate = null;

    @Override
    protected String doInBackground(String... params) {
        // params are read by position, in the order of the field names.
        return WebService.post(UserInfo.COMMON_URL + "AndroidRecharge.asmx/GetBalance",
                new String[]{"RechargeID", "RegIdNo"}, params);
    }

    @Override
    protected void onPostExecute(String result) {
        ArrayList<GetBalancePojo> ballist = WebService.list(result, GetBalancePojo.class);
        // A blank reply from a failed request parses to null, so the caller hears nothing in that
        // case.
        if (ballist != null) {
            delegate.getCurrentBalance(ballist);
        }
    }
}
