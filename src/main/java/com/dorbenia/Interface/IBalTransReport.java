/*
 * Callback pair: a list of BalanceTransferReportPojo rows, or an error message instead.
 */
package com.dorbenia.Interface;

import com.dorbenia.Json.BalanceTransferReportPojo;

import java.util.ArrayList;

public interface IBalTransReport {
    void getBalanceTransferReport(ArrayList<BalanceTransferReportPojo> reportlist);
    void getErrorMessage(String errormesage);
}
