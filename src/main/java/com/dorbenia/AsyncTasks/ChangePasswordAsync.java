/*
 * Sends a password change off the main thread and reports back on every reply. Call execute with
 * the old password, the new password, RechargeID and RegIdNo.
 */
package com.dorbenia.AsyncTasks;

import android.os.AsyncTask;

import com.dorbenia.Interface.IStatusResponce;
import com.dorbenia.Json.StatusResponcePojo;
import com.dorbenia.UserInfo;

/**
 * Posts the old and new password with RechargeID and RegIdNo to AndroidLogin.asmx/ChangePassword.
 * The status rows go to getStatus, which takes null for a reply that is no list.
 */
public class ChangePasswordAsync extends AsyncTask<String, Void, String> {
    public IStatusResponce delegate = null;

    @Override
    protected String doInBackground(String... params) {
        // params are read by position, in the order of the field names.
        return WebService.post(UserInfo.COMMON_URL + "AndroidLogin.asmx/ChangePassword",
                new String[]{"OldPassword", "NewPassword", "RechargeID", "RegIdNo"}, params);
    }

    @Override
    protected void onPostExecute(String result) {
        // A failed request returns "", which WebService.list turns into null, so getStatus must
        // cope with null.
        delegate.getStatus(WebService.list(result, StatusResponcePojo.class));
    }
}
