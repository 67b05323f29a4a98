/*
 * Callback that delivers a list of GetBalancePojo records to the implementer.
 */
package com.dorbenia.Interface;

import com.dorbenia.Json.GetBalancePojo;

import java.util.ArrayList;

public interface ICheckBalance {
    void getCurrentBalance(ArrayList<GetBalancePojo> getbalance);
}
