/*
 * Callback set for a StatusResponcePojo list, a ForgetPasswordPojo list, or an error string;
 * BalanceTransferActivity acts only on the status list.
 */
package com.dorbenia.Interface;

import com.dorbenia.Json.ForgetPasswordPojo;
import com.dorbenia.Json.StatusResponcePojo;

import java.util.ArrayList;

public interface IStatusResponce {

    void getStatus(ArrayList<StatusResponcePojo> result);
    void getForgetPassword(ArrayList<ForgetPasswordPojo> statuslist);
    void getForgetPassErrorMessage(String response);
}
