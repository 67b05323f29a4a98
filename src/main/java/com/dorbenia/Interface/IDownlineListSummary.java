/*
 * Callback that delivers a list of DownlinListSummaryPojo records to the implementer.
 */
package com.dorbenia.Interface;

import com.dorbenia.Json.DownlinListSummaryPojo;

import java.util.ArrayList;

public interface IDownlineListSummary {
    void getDownlineListSummary(ArrayList<DownlinListSummaryPojo> result);
}
