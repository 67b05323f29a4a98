/*
 * Fetches the user name for a new activation off the main thread and passes the reply on the main
 * thread. Call execute with RechargeID then RegIdNo.
 */
package com.dorbenia.AsyncTasks;

import android.os.AsyncTask;

import com.dorbenia.Interface.IUserName;
import com.dorbenia.UserInfo;

/**
 * Posts RechargeID and RegIdNo to UserRegistration.asmx/getUserName and hands the raw reply, a JSON
 * array of {UserName}, to delegate.
 */
public class UserNameForActivationAsync extends AsyncTask<String, Void, String> {
    public IUserName delegate = null;

    @Override
    protected String doInBackground(String... params) {
        // params are read by position, in the order of the field names.
        return WebService.post(UserInfo.COMMON_URL + "UserRegistration.asmx/getUserName",
                new String[]{"RechargeID", "RegIdNo"}, params);
    }

    @Override
    protected void onPostExecute(String result) {
        // The reply is not parsed here, so a failed request hands delegate "" and parsing is left
        // to it.
        delegate.getUsername(result);
    }
}
