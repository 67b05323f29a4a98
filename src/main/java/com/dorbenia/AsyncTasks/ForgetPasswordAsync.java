/*
 * Sends a forgot-password request off the main thread. On the main thread it routes the reply to a
 * rows callback or an error callback. Call execute with the member id, then the mobile number.
 */
package com.dorbenia.AsyncTasks;

import android.os.AsyncTask;

import com.dorbenia.Interface.IStatusResponce;
import com.dorbenia.Json.ForgetPasswordPojo;
import com.dorbenia.UserInfo;

import java.util.ArrayList;

/**
 * Posts the member id and registered mobile number to AndroidLogin.asmx/ForgetPassword and passes
 * the status rows to getForgetPassword, or the raw reply to getForgetPassErrorMessage.
 */
public class ForgetPasswordAsync extends AsyncTask<String, Void, String> {
    /**
     * Set this before execute, because onPostExecute calls it unchecked.
     */
    public IStatusResponce delegate = null;

    @Override
    protected String doInBackground(String... params) {
        // params are read by position, in the order of the field names.
        return WebService.post(UserInfo.COMMON_URL + "AndroidLogin.asmx/ForgetPassword",
                new String[]{"MemberId", "MobileNo"}, params);
    }

    @Override
    protected void onPostExecute(String result) {
        ArrayList<ForgetPasswordPojo> list = WebService.list(result, ForgetPasswordPojo.class);
        // The "" that a failed request returns also arrives here, as an empty message.
        if (list == null) {
            delegate.getForgetPassErrorMessage(result);
        } else {
            delegate.getForgetPassword(list);
        }
    }
}
