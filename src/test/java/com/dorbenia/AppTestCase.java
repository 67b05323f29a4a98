/*
 * Before each test this sets up a fresh TestServer, makes AsyncTask work run inline, and loads
 * UserInfo's static login fields and the connectivity shadow. After each test it stops the server.
 * Tests extend it and drive screens through its static helpers. Queue a reply with server.reply,
 * tap with click, then read the posted fields with server.form, the dialog with sweet and the next
 * screen with nextStarted.
 */
package com.dorbenia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

/**
 * What the tests share: a TestServer for the web service, web requests run as soon as a task
 * starts (their replies arrive on the next idle of the main looper), a distributer logged in
 * as LoginActivity leaves UserInfo, and a device on Wi-Fi with no mobile radio.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * A new server for each test. Tests queue a reply per path with reply and read the posted
     * fields with form, which is null when that path was never posted.
     */
    TestServer server;

    @Before
    public void startServer() throws IOException {
        server = new TestServer();
        // With Runnable::run as the executor, doInBackground runs on the calling thread inside
        // execute, so a single idle after a click is enough to see the result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These fields are static and outlive a test, so resetting them here keeps a test that
        // changes usertype from affecting the next.
        UserInfo.usertype = "DISTRIBUTER";
        UserInfo.name = "Dist One";
        UserInfo.mobileno = "9800000002";
        UserInfo.user_name = "dist1";
        UserInfo.password = "pass2";
        UserInfo.recharge_id = "RC2";
        UserInfo.regid = "2";
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        // A null entry for the mobile type means a query for it finds no network, leaving only the
        // connected Wi-Fi.
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void stopServer() {
        // JUnit runs @After even when the test fails, so the server is always stopped.
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static SweetAlertDialog sweet() {
        // ShadowDialog.getLatestDialog returns null when no dialog has been shown, so a caller
        // then fails with NullPointerException; the cast fails if the latest dialog is not a
        // SweetAlertDialog.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses the confirm button of the latest SweetAlertDialog. */
    static void confirm() {
        // confirm_button is the library's own id for the dialog's confirm button.
        click(sweet().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
    }

    /** A row of the recent list or the day report (it carries the keys of both), Rs.10 to AIRTEL. */
    static String row(String status, String dateTime, String txId) {
        // Arguments are spliced in without escaping, so they must hold no quote or backslash.
        return "{\"Status\":\"" + status + "\",\"DateTime\":\"" + dateTime + "\",\"Operator\":\"AIRTEL\",\"Amount\":\"10\","
                + "\"Sn\":\"" + txId + "\",\"TxId\":\"" + txId + "\",\"CurrentBalance\":\"490\",\"MobileNo\":\"9876543210\","
                + "\"Harga\":\"1004\",\"RechargeId\":\"1004\"}";
    }

    /** Picks a suggestion of a member field, as its drop-down list does. */
    static void pick(AutoCompleteTextView field, int position) {
        // A throwaway ListView over the field's adapter supplies getItemAtPosition and a parent to
        // pass to the listener, as the real drop-down would.
        ListView list = new ListView(field.getContext());
        list.setAdapter(field.getAdapter());
        // Passing false to setText keeps filtering off, so no new suggestion list opens; the text
        // is what the adapter's filter would put in the field for that item.
        field.setText(((ArrayAdapter<?>) field.getAdapter()).getFilter().convertResultToString(list.getItemAtPosition(position)), false);
        // The position is passed as both position and id; a field with no item click listener
        // throws NullPointerException here.
        field.getOnItemClickListener().onItemClick(list, null, position, position);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
