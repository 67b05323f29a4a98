/*
 * Callback that delivers a list of StatusResponcePojo records to the implementer.
 */
package com.dorbenia.Interface;

import com.dorbenia.Json.StatusResponcePojo;

import java.util.ArrayList;

public interface IWalletToWallet {
    void getWallwtToWalletResponse(ArrayList<StatusResponcePojo> result);
}
