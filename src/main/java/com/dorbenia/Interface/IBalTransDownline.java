/*
 * Callback that hands its implementer a list of BalTransDownlinePojo results.
 */
package com.dorbenia.Interface;

import com.dorbenia.Json.BalTransDownlinePojo;

import java.util.ArrayList;

public interface IBalTransDownline {
    void getBalTransDownlineList(ArrayList<BalTransDownlinePojo> result);
}
