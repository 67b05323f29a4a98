/*
 * Sends one balance transfer off the main thread and hands its status rows back on the main
 * thread. Callers set delegate, then call execute with five strings in the order of the field
 * names, pin last.
 */
package com.dorbenia.AsyncTasks;

import android.os.AsyncTask;

import com.dorbenia.Interface.IStatusResponce;
import com.dorbenia.Json.StatusResponcePojo;
import com.dorbenia.UserInfo;

import java.util.ArrayList;

/**
 * Posts a transfer (RechargeID, RegIdNo, the member's regid, amount, pin) to
 * BalanceTransfer.asmx/TransferBalance and passes the status rows to getStatus; a reply that is
 * no list calls nothing.
 */
public class BalanceTransferAsync extends AsyncTask<String, Void, String> {
    /**
     * Must be set before execute, because onPostExecute calls it unchecked.
     */
    public IStatusResponce delegate = null;

    @Override
    protected String doInBackground(String... params) {
        // params are read by position, in the order of the field names.
        return WebService.post(UserInfo.COMMON_URL + "BalanceTransfer.asmx/TransferBalance",
                new String[]{"RechargeID", "RegIdNo", "MemberRegId", "Amount", "Pin"}, params);
    }

    @Override
    protected void onPostExecute(String result) {
        ArrayList<StatusResponcePojo> list = WebService.list(result, StatusResponcePojo.class);
        // A reply of [] still reaches getStatus as an empty list; only a blank or non-array reply
        // is dropped.
        if (list != null) {
            delegate.getStatus(list);
        }
    }
}
