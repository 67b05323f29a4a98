/*
 * Callback that receives one result message string rather than a parsed list.
 */
package com.dorbenia.Interface;

public interface IRechargeResult {
    void getRechargeResult(String msg);
}
