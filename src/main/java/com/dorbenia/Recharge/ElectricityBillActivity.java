/*
 * Shows one electricity bill that arrives in the intent extras, and pays it after a balance check.
 * Pressing Pay starts CheckBalanceAsync with this activity as delegate. getCurrentBalance compares
 * the bill amount with the balance and, if it is enough, shows a confirmation whose confirm button
 * calls runPayBillAsync. The payment result comes back to getStatusResponse, and getErrorMsg
 * reports an error. One progress dialog is shown when the balance check starts and is dismissed by
 * whichever callback answers.
 */
package com.dorbenia.Recharge;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorbenia.AsyncTasks.CheckBalanceAsync;
import com.dorbenia.AsyncTasks.ElectricityBillPayAsync;
import com.dorbenia.Interface.ICheckBalance;
import com.dorbenia.Interface.IStatus;
import com.dorbenia.Json.GetBalancePojo;
import com.dorbenia.Json.StatusResponcePojo;
import com.dorbenia.R;
import com.dorbenia.UserInfo;

import java.util.ArrayList;

public class ElectricityBillActivity extends AppCompatActivity implements IStatus, ICheckBalance {
    /**
     * Kept as a field so the anonymous listeners below can pass the activity as a Context, since
     * inside them "this" is the listener.
     */
    Context context = this;
    /**
     * Built in onCreate and shown only while the balance check runs. It cannot be cancelled, so
     * the user waits until a callback dismisses it.
     */
    ProgressDialog pDialog;
    TextView txtConsumerName, txtConsumerNumber, txtBillingUnit, txtProcessingCycle, txtAmount, txtDueDate;
    Button btnPay;
    /**
     * Filled once from the extras in onCreate and never edited on this screen. getCurrentBalance
     * parses Amount as a double, and runPayBillAsync sends StateCode unchanged.
     */
    String type, ConsumerName, ConsumerNumber, BillingUnit, Amount, ProcessingCycle, DueDate, StateCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity_bill);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            String title = "Bill Pay";
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(title);
            SpannableString s = new SpannableString(title);
            // The span covers the whole title, from 0 to its length, so every character is drawn
            // white.
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
        }
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait....");
        pDialog.setIndeterminate(true);
        pDialog.setIndeterminateDrawable(this.getResources()
                .getDrawable(R.mipmap.ic_launcher));
        // With cancel turned off, the back key cannot close the dialog; only dismiss() in a
        // callback closes it.
        pDialog.setCancelable(false);
        txtConsumerName = (TextView) findViewById(R.id.txtConsName);
        txtConsumerNumber = (TextView) findViewById(R.id.txtConsNumbar);
        txtBillingUnit = (TextView) findViewById(R.id.txtBillUnit);
        txtProcessingCycle = (TextView) findViewById(R.id.txtPcycle);
        txtAmount = (TextView) findViewById(R.id.txtAmount);
        txtDueDate = (TextView) findViewById(R.id.txtbillDueDate);
        btnPay = (Button) findViewById(R.id.btnPay);
        // The activity must be started with these extras, since getExtras() returns null when
        // there are none. The keys must match the ones the caller puts: "type", "consName",
        // "consNumber", "BillUnit", "Pcycle", "Amount", "DueDate" and "StateCode".
        Bundle b = getIntent().getExtras();
        type = b.getString("type");
        ConsumerName = b.getString("consName");
        ConsumerNumber = b.getString("consNumber");
        BillingUnit = b.getString("BillUnit");
        ProcessingCycle = b.getString("Pcycle");
        Amount = b.getString("Amount");
        DueDate = b.getString("DueDate");
        StateCode = b.getString("StateCode");
        txtConsumerName.setText(ConsumerName);
        txtConsumerNumber.setText(ConsumerNumber);
        txtBillingUnit.setText(BillingUnit);
        txtProcessingCycle.setText(ProcessingCycle);
        txtAmount.setText(Amount);
        txtDueDate.setText(DueDate);

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A connection on mobile or Wi-Fi is enough. Pay only starts the balance check. The payment is sent later, from
                // the confirmation dialog.
                ConnectivityManager conMan = (ConnectivityManager) ElectricityBillActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getNetworkInfo for mobile can return null on a device with no mobile radio, so
                // it is checked first. A null state then counts as not connected.
                NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? null : conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                if (mobile == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTED) {
                    runCheckBalanceAsync();
                    // The task runs in the background and its callbacks arrive later on the UI
                    // thread, so showing the dialog right after execute still happens before any
                    // dismiss.
                    pDialog.show();
                } else
                    Toast.makeText(context, "No Network Connection ", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Sends the payment. Pcode is always "0" and the service type is always "E"; the state code of
     * the company chosen on the bill form comes between them. The arguments are positional
     * varargs, so their order must match what ElectricityBillPayAsync reads.
     */
    private void runPayBillAsync() {
        String Pcode = Integer.toString(0);
        String servicetype = "E";
        ElectricityBillPayAsync asycTask = new ElectricityBillPayAsync();
        asycTask.delegate = this;
        // Same positional order as the pay call in ElectricityBillPayActivity: recharge id,
        // registration id, number, name, amount, billing unit, Pcode, state code, service type.
        asycTask.execute(UserInfo.recharge_id, UserInfo.regid, ConsumerNumber, ConsumerName, Amount, BillingUnit, Pcode, StateCode, servicetype);
    }

    public void runCheckBalanceAsync() {
        CheckBalanceAsync checkBalanceAsync = new CheckBalanceAsync();
        checkBalanceAsync.delegate = this;
        checkBalanceAsync.execute(UserInfo.recharge_id, UserInfo.regid);
    }

    @Override
    public void getStatusResponse(ArrayList<StatusResponcePojo> recharge) {
        // One dialog is shown for each entry in the list. On an empty list nothing dismisses the
        // progress dialog.
        for (StatusResponcePojo pj : recharge) {
            pDialog.dismiss();
            String status = pj.getStatus();

            // The match is case-sensitive and checks anywhere in the text, so "not" inside a
            // longer word such as "nothing" also gives the error style. "Not" with a capital N
            // gives the success style.
            if (status.contains("not")) {
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Message")
                        .setCustomImage(R.mipmap.ic_launcher)
                        .setContentText(status)
                        .show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("Message")
                        .setCustomImage(R.mipmap.ic_launcher)
                        .setContentText(status)
                        .show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes this screen and returns to the one that started it. The item is
        // still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning true makes the inflated main menu visible.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public void getErrorMsg(String errorMsg) {
        pDialog.dismiss();
        // The errorMsg argument is not displayed; the user always sees the same fixed text.
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Message")
                .setCustomImage(R.mipmap.ic_launcher)
                .setContentText("Somthing wrong")
                .show();
    }

    @Override
    public void getCurrentBalance(ArrayList<GetBalancePojo> ballist) {
        for (GetBalancePojo pj : ballist) {
            Double balance = pj.getCURRENTBALANCE();
            String currentbalance = String.valueOf(balance);
            Log.e("Current balance", currentbalance);

            pDialog.dismiss();
            // Amount comes straight from the extras, so text that is not a number throws
            // NumberFormatException here. Example: with Amount "850.50" and a balance of 800.0,
            // 850.5 > 800.0 gives the error dialog. With a balance of 850.5 the values are equal,
            // not greater, so the confirmation appears.
            Double amountEntered = Double.parseDouble(Amount);
            if (amountEntered > balance) {
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Message")
                        .setCustomImage(R.mipmap.ic_launcher)
                        .setContentText("Your current balance is lower than bill amount.")
                        .show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Please Confirm")
                        .setCustomImage(R.mipmap.ic_launcher)
                        .showCancelButton(true)
                        .setCancelText("Cancel")
                        .setContentText(String.format("Name: %s\nNumber: %s\nAmount: %s", ConsumerName, ConsumerNumber, Amount))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The payment request is sent only from here, after the user
                                // confirms.
                                runPayBillAsync();
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Cancel only closes the dialog; no payment request is sent.
                                sweetAlertDialog.dismiss();

                            }
                        })
                        .show();
            }
        }
    }
}
