/*
 * Callback that delivers LastFiveRechargePojo rows; BalanceTransferActivity shows them in its
 * message list.
 */
package com.dorbenia.Interface;

import com.dorbenia.Json.LastFiveRechargePojo;

import java.util.ArrayList;

public interface ILastFiveResponce {
    void getLastFiveResponce(ArrayList<LastFiveRechargePojo> result);
}
