/*
 * Sends a wallet-to-wallet transfer off the main thread and hands the status rows to delegate on
 * the main thread. Call execute with four strings in the order of the field names, amount last.
 */
package com.dorbenia.AsyncTasks;

import android.os.AsyncTask;

import com.dorbenia.Interface.IWalletToWallet;
import com.dorbenia.Json.StatusResponcePojo;
import com.dorbenia.UserInfo;

import java.util.ArrayList;

/**
 * Posts RechargeID, RegIdNo, the receiver's regid and the amount to
 * BalanceTransfer.asmx/WalletToWallet and passes the status rows to delegate; a reply that is no
 * list calls nothing.
 */
public class WalletToWalletAsync extends AsyncTask<String, Void, String> {
    /**
     * Must be set before execute, because it is called unchecked.
     */
    public IWalletToWallet delegate = null;

    @Override
    protected String doInBackground(String... params) {
        // params are read by position, in the order of the field names.
        return WebService.post(UserInfo.COMMON_URL + "BalanceTransfer.asmx/WalletToWallet",
                new String[]{"RechargeID", "RegIdNo", "ReceiverRegId", "Amount"}, params);
    }

    @Override
    protected void onPostExecute(String result) {
        ArrayList<StatusResponcePojo> list = WebService.list(result, StatusResponcePojo.class);
        // The blank reply of a failed request parses to null, so the caller hears nothing in that
        // case.
        if (list != null) {
            delegate.getWallwtToWalletResponse(list);
        }
    }
}
