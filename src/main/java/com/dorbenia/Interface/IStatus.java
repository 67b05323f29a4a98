/*
 * Callback pair: a list of StatusResponcePojo records, or an error message.
 */
package com.dorbenia.Interface;

import com.dorbenia.Json.StatusResponcePojo;

import java.util.ArrayList;

public interface IStatus {
    void getStatusResponse(ArrayList<StatusResponcePojo> result);
    void getErrorMsg(String msg);
}
