/*
 * Callback pair: a list of LoginDetailsPojo entries, or an error message.
 */
package com.dorbenia.Interface;

import com.dorbenia.Json.LoginDetailsPojo;

import java.util.ArrayList;

public interface ILoginUser {
    void getLoginDetails(ArrayList<LoginDetailsPojo> result);
    void getLoginErrorMessage(String result);
}
