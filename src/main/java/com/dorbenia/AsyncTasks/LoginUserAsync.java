/*
 * Sends a login off the main thread. On the main thread it routes the reply to the details
 * callback or the error callback. Call execute with the user name, password and device id in that
 * order.
 */
package com.dorbenia.AsyncTasks;

import android.os.AsyncTask;

import com.dorbenia.Interface.ILoginUser;
import com.dorbenia.Json.LoginDetailsPojo;
import com.dorbenia.UserInfo;

import java.util.ArrayList;

/**
 * Posts the user name, password and device id to AndroidLogin.asmx/UserLogin. The member's details
 * go to getLoginDetails; a refusal, which the service sends as plain text, goes to
 * getLoginErrorMessage.
 */
public class LoginUserAsync extends AsyncTask<String, Void, String> {
    public ILoginUser delegate = null;

    @Override
    protected String doInBackground(String... params) {
        // params are read by position, in the order of the field names.
        return WebService.post(UserInfo.COMMON_URL + "AndroidLogin.asmx/UserLogin",
                new String[]{"UserName", "Password", "DeviceID"}, params);
    }

    @Override
    protected void onPostExecute(String result) {
        ArrayList<LoginDetailsPojo> list = WebService.list(result, LoginDetailsPojo.class);
        // An empty array counts as a refusal, so getLoginDetails always gets at least one row. A
        // failed request reaches the error callback as "".
        if (list == null || list.isEmpty()) {
            delegate.getLoginErrorMessage(result);
        } else {
            delegate.getLoginDetails(list);
        }
    }
}
