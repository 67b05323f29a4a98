/*
 * Asks ConnectivityManager for the mobile and Wi-Fi network states and reports whether either one
 * is connected.
 */
package com.dorbenia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network check the screens make before a request: mobile data or Wi-Fi connected.
 */
public class InternetConnectionClass {

    public boolean internetConnection(Context context) {
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null on a device with no mobile network. The state then stays
        // null and counts as not connected.
        NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? null : conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        return mobile == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTED;
    }
}
