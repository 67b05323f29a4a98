package com.dorbenia.Json;

/**
 * One bill entry of the {"Recharge":[...]} reply; ElectricityBillPayActivity reads the entries
 * itself, so no caller reads its fields.
 */
public class ElectricityBillViewRechargePojo {
}
