/*
 * Runs the getDownline request on a background thread and turns the JSON reply into rows on the
 * main thread, where delegate receives them. Callers set delegate and then call execute with
 * RechargeID and RegIdNo in that order.
 */
package com.dorbenia.AsyncTasks;

import android.os.AsyncTask;

import com.dorbenia.Interface.IBalTransDownline;
import com.dorbenia.Json.BalTransDownlinePojo;
import com.dorbenia.UserInfo;

import java.util.ArrayList;

/**
 * Posts RechargeID and RegIdNo to BalanceTransfer.asmx/getDownline and passes the members whose
 * upline is the caller to delegate; a reply that is no list calls nothing.
 */
public class BalTransDownlineAsync extends AsyncTask<String, Void, String> {
    /**
     * onPostExecute reads this without a null check, so it must be set before execute.
     */
    public IBalTransDownline delegate = null;

    @Override
    protected String doInBackground(String... params) {
        // params are read by position, in the order of the field names.
        return WebService.post(UserInfo.COMMON_URL + "BalanceTransfer.asmx/getDownline",
                new String[]{"RechargeID", "RegIdNo"}, params);
    }

    @Override
    protected void onPostExecute(String result) {
        ArrayList<BalTransDownlinePojo> list = WebService.list(result, BalTransDownlinePojo.class);
        if (list != null) {
            delegate.getBalTransDownlineList(list);
        }
    }
}
