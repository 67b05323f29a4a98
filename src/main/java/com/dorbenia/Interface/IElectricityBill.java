/*
 * Callback pair: an error message string, or a list of ElectricityBillViewPojo results.
 */
package com.dorbenia.Interface;

import com.dorbenia.Json.ElectricityBillViewPojo;

import java.util.ArrayList;

public interface IElectricityBill {

    void getErrorMg(String errormessage);

    void getElectricityViewResponse(ArrayList<ElectricityBillViewPojo> result);
}
