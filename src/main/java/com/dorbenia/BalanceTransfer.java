/*
 * Screen for sending balance to a downline member. On start it checks the network and loads the
 * member list, which fills both the autocomplete adapter and opList. One watcher on the amount and
 * percent fields writes the final amount. The transfer button validates, resolves the typed name
 * against opList into retid, copies amount and pin, then starts the transfer task. Task results
 * come back through the getBalTransDownlineList, getStatus and getLastFiveResponce callbacks,
 * which work on the views and fields set up in onCreate.
 */
package com.dorbenia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorbenia.Adapter.AutoCompleteAdapterMemeber;
import com.dorbenia.Adapter.MessageAdapterList;
import com.dorbenia.AsyncTasks.BalTransDownlineAsync;
import com.dorbenia.AsyncTasks.BalanceTransferAsync;
import com.dorbenia.AsyncTasks.LastFiveResponceAsync;
import com.dorbenia.Interface.IBalTransDownline;
import com.dorbenia.Interface.ILastFiveResponce;
import com.dorbenia.Interface.IStatusResponce;
import com.dorbenia.Json.BalTransDownlinePojo;
import com.dorbenia.Json.ForgetPasswordPojo;
import com.dorbenia.Json.LastFiveRechargePojo;
import com.dorbenia.Json.StatusResponcePojo;
import com.dorbenia.MoneyTransfer.DownlineMemberDetails;

import java.util.ArrayList;

public class BalanceTransfer extends AppCompatActivity implements IBalTransDownline, IStatusResponce, ILastFiveResponce {

    AutoCompleteTextView mem_id;
    EditText edtAmount, edtPerAmount, edtFinalAmount, edtPin;
    Button btnTransfer, btnCancel,btnBalTransfer,btnBalReverse;
    ListView listView;
    String[] retailer_id;
    ArrayAdapter<String> retailerid;
    /**
     * Rebuilt from each downline result; the transfer click looks the typed member up here, so it
     * is empty until the first list arrives.
     */
    ArrayList<DownlineMemberDetails> opList = new ArrayList<>();
    Context context = this;
    String type;
    String buttonname;
    /**
     * Member id sent with the transfer. A suggestion pick sets it, but each transfer click
     * replaces it with the result of the lookup in opList.
     */
    String retid;
    SwipeRefreshLayout swipeView;
    String rechargetype;
    /**
     * Last amount parsed by the watcher.
     */
    Double Amount;
    /**
     * Copied from the fields on each transfer click; amount holds the final amount, not the
     * entered one.
     */
    String Memberid, amount, Pin,sendurl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_transfer);
        mem_id = (AutoCompleteTextView) findViewById(R.id.edtmemberid);
        edtAmount = (EditText) findViewById(R.id.edtamount);
        edtPerAmount = (EditText) findViewById(R.id.edtperamount);
        edtFinalAmount = (EditText) findViewById(R.id.edtfinalamount);
        edtPin = (EditText) findViewById(R.id.edtpin);
        listView = (ListView) findViewById(R.id.reachlistMessages);
        btnTransfer = (Button) findViewById(R.id.btn_transfer);
        btnCancel = (Button) findViewById(R.id.btn_clear);
        swipeView = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeView.setColorScheme(R.color.green,
                R.color.red,
                R.color.blue);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            String title = "Balance Transfer";
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(title);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
        }

        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The refresh gesture only shows the spinner for 3000 ms and then hides it; no
                // data is reloaded.
                swipeView.setRefreshing(true);
                Log.d("Swipe", "Refreshing Number");
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeView.setRefreshing(false);
                    }
                }, 3000);
            }
        });

          /*checking the connectivity */
        ConnectivityManager conMan = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // Mobile network info can be null on a device without it; mobile then stays null, never
        // equals CONNECTED, and only the wifi state decides.
        NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? null : conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

        if (mobile == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTED) {

            // Loading runs only when a network is up; the list arrives later in
            // getBalTransDownlineList.
            runBalTranDownlineListAsync();   // get downline listing on balance transfer screen


        } else {
            Toast.makeText(this, "No Network Connection ", Toast.LENGTH_LONG).show();
        }

        mem_id.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int pos,
                                    long id) {
                // Items come from the adapter set in getBalTransDownlineList, so each is a
                // BalTransDownlinePojo.
                BalTransDownlinePojo op = (BalTransDownlinePojo) parent.getItemAtPosition(pos);
                // A pick fills the field with the member's name. The transfer looks the field's
                // text up again among the loaded members, so an edit after the pick counts.
                retid = op.getRegid();
                Log.e("retid", retid);
            }
        });

        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is read or sent unless every field passes validation.
                if (validation())
                {
                    Memberid=mem_id.getText().toString().trim();
                    amount=edtFinalAmount.getText().toString().trim();
                    Pin=edtPin.getText().toString().trim();
                    // The member sent is the loaded one whose name the field now shows, or none.
                    DownlineMemberDetails member = DownlineMemberDetails.named(opList, Memberid);
                    // This replaces any id set by a pick; when no loaded member matches, retid
                    // becomes null and is passed on as null.
                    retid = member == null ? null : member.getId();
                    /*checking the connectivity */
                    ConnectivityManager conMan = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    // Connectivity is checked again at click time, since it may have changed after
                    // onCreate.
                    NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? null : conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                    NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

                    if (mobile == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTED) {
                        runBalanceTransferAsync();
                    } else {
                        Toast.makeText(BalanceTransfer.this, "No Network Connection ", Toast.LENGTH_LONG).show();
                    }

                }

            }
        });

        // One watcher instance serves both inputs, so the final amount follows whichever of them
        // changes.
        TextWatcher finalAmountWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits to the percent field and to the amount field both recompute the final
                // amount.
                try {
                    // Either field empty or not a number makes parseDouble throw; the catch leaves
                    // the final amount as it was.
                    Double per = Double.parseDouble(edtPerAmount.getText().toString());
                    Amount = Double.parseDouble(edtAmount.getText().toString());
                        // The percent is added on top and the sum is cut toward zero: amount 1000
                        // and percent 2 give 1000 + 10 * 2 = 1020; amount 150 and percent 1.5 give
                        // 152.25, shown as 152.
                        int finalvalue = (int) (Amount + (Amount / 100) * per);
                        // Writing the final field does not re-enter this watcher, which is
                        // attached only to the amount and percent fields.
                        edtFinalAmount.setText("" + finalvalue);
                        Log.i("User entered", String.format("Amount:%s, per:%s, Final:%s",
                                edtAmount.getText().toString(), edtPerAmount.getText().toString()
                                , edtFinalAmount.getText()
                        ));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.v("State", e.getMessage());
                    }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("User before", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("User After ", s.toString());

            }
        };
        edtPerAmount.addTextChangedListener(finalAmountWatcher);
        edtAmount.addTextChangedListener(finalAmountWatcher);


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clear();
            }
        });




    }


    /**
     * Fields are checked in screen order, and the first empty one gets the error and focus. The
     * check trims the text as it is trimmed later, so a field holding only spaces counts as empty.
     */
    public boolean validation()
    {
        // Stays false in every branch that flags a field.
        boolean check=false;
        if(mem_id.getText().toString().trim().equals(""))
        {
            mem_id.setError("Enter member id");
            mem_id.requestFocus();
        }
        else if(edtAmount.getText().toString().trim().equals(""))
        {
            edtAmount.setError("Enter amount");
            edtAmount.requestFocus();
        }
        else if(edtPerAmount.getText().toString().trim().equals(""))
        {
            edtPerAmount.setError("Enter percent value");
            edtPerAmount.requestFocus();
        }
        else if(edtFinalAmount.getText().toString().trim().equals(""))
        {
            edtFinalAmount.setError("Enter final amount");
            edtFinalAmount.requestFocus();
        }
        else if(edtPin.getText().toString().trim().equals(""))
        {
            edtPin.setError("Enter pin");
            edtPin.requestFocus();
        }


        else
        {
            check=true;
        }
        return check;
    }

    public void clear()
    {
        // retid and opList are left as they are; the next transfer click recomputes retid anyway.
        mem_id.setText("");
        // Clearing the amount and percent fields fires their watcher with empty text. The parse
        // fails and is caught, so clearing is quiet.
        edtAmount.setText("");
        edtPerAmount.setText("");
        edtFinalAmount.setText("");
        edtPin.setText("");
        mem_id.requestFocus();
    }

    /**
     * The delegate is set before execute so the result reaches getBalTransDownlineList; both user
     * ids come from UserInfo.
     */
    public void runBalTranDownlineListAsync() {
        BalTransDownlineAsync balTransDownlineAsync = new BalTransDownlineAsync();
        balTransDownlineAsync.delegate = this;
        balTransDownlineAsync.execute(UserInfo.recharge_id, UserInfo.regid);
    }

    @Override
    public void getBalTransDownlineList(ArrayList<BalTransDownlinePojo> list) {

        // The adapter shows the raw list, while opList keeps id and name pairs for the lookup at
        // transfer time.
        AutoCompleteAdapterMemeber adapter = new AutoCompleteAdapterMemeber(context, R.layout.autocomplete_text, list);
        // Clearing first keeps one entry per loaded member when a list is delivered again.
        this.opList.clear();
        for (BalTransDownlinePojo member : list) {
            this.opList.add(new DownlineMemberDetails(member.getRegid(), member.getName()));
        }
        mem_id.setAdapter(adapter);
        // Suggestions appear after one typed character.
        mem_id.setThreshold(1);
    }

    /**
     * Sends retid, amount and Pin, so it must run after the transfer click has filled them.
     */
    @SuppressWarnings("deprecation")
    private void runBalanceTransferAsync() {
        BalanceTransferAsync balanceTransferAsync = new BalanceTransferAsync();
        balanceTransferAsync.delegate = this;
        // Arguments go in the order recharge_id, regid, member shown, final amount, pin.
        balanceTransferAsync.execute(UserInfo.recharge_id,UserInfo.regid,retid,amount,Pin);
    }

    @Override
    public void getStatus(ArrayList<StatusResponcePojo> result) {
        // Only the last item's status is shown; the loop overwrites earlier ones.
        String status="";
        if (result.size() == 0)
        {
            // An empty result only shows this toast and the fields stay filled.
            Toast.makeText(this, "Data not available", Toast.LENGTH_LONG).show();

        } else {
            // Any exception in this block is caught and dropped with no message.
            try {
                for (StatusResponcePojo pojo : result)
                {
                   status=pojo.getStatus();
                }

                new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("Message")
                        .setContentText(status)
                        .show();
                // Fields are cleared once the message shows, so another transfer needs fresh
                // input.
                clear();
                // This thread only sleeps 20000 ms in the background and touches no screen state.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(20000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
                t.start();

            }
            catch (Exception e)
            {

            }
        }
    }

    @Override
    public void getForgetPassword(ArrayList<ForgetPasswordPojo> statuslist) {

    }

    @Override
    public void getForgetPassErrorMessage(String result) {

    }



    /* Run latest 5 transactions on balance transfer screen */

    public void runLastFiveResponseAsync() {
        // Sends rechargetype first, then the two UserInfo ids; rows come back through
        // getLastFiveResponce.
        LastFiveResponceAsync lastFiveResponceAsync = new LastFiveResponceAsync();
        lastFiveResponceAsync.delegate = this;
        lastFiveResponceAsync.execute(rechargetype, UserInfo.recharge_id, UserInfo.regid);
    }

    @Override
    public void getLastFiveResponce(ArrayList<LastFiveRechargePojo> list) {

        Log.e("list data", list.toString());

        // A new adapter replaces any rows shown before.
        final MessageAdapterList adapter = new MessageAdapterList(this, list);
        listView.setAdapter(adapter);
    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {
            case android.R.id.home:
                // The up arrow finishes the screen; the call still falls through to the
                // superclass.
                finish();

                break;



        }

        return super.onOptionsItemSelected(item);
    }
}
