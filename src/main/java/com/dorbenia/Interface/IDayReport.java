/*
 * Callback pair: a list of DayReportPojo rows, or an error message.
 */
package com.dorbenia.Interface;

import com.dorbenia.Json.DayReportPojo;

import java.util.ArrayList;

public interface IDayReport {
    void getDayReport(ArrayList<DayReportPojo> dayreport);
    void getErrorMessage(String errormesage);
}
