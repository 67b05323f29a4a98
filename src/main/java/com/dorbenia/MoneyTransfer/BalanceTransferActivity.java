/*
 * Screen that moves balance to a downline member: it loads members into an autocomplete, derives a
 * final amount from an amount and a percent, and sends the transfer. Each request builds an async
 * task, sets this activity as its delegate and executes it; the matching callback
 * (getBalTransDownlineList, getStatus or getLastFiveResponce) then updates the views. The member
 * list must load before a transfer can name anyone, because the transfer button searches opList by
 * the field's text and sends a null id when nothing matches. A transfer is sent only when the
 * intent's type extra is "GPRS" and a network is connected.
 */
package com.dorbenia.MoneyTransfer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.dorbenia.R;
import com.dorbenia.UserInfo;

import java.util.ArrayList;

public class BalanceTransferActivity extends AppCompatActivity implements IBalTransDownline,IStatusResponce,ILastFiveResponce{

    Button btnTransfer,btnCancel;
    AutoCompleteTextView mem_id;
    EditText edtAmount,edtPerAmount,edtFinalAmount,edtPin;
    /**
     * Intent extra; the transfer button sends only when this equals "GPRS", and it must not be
     * null.
     */
    String type;
    Context context = this;
    /**
     * rechargetype comes from the intent and is sent as the first argument of the last-five
     * request.
     */
    String buttonname,rechargetype;
    SwipeRefreshLayout swipeView;
    ListView listView;
    /**
     * Id and name pairs for the loaded downline. It is rebuilt on each member-list reply and
     * searched by name on each transfer.
     */
    ArrayList<DownlineMemberDetails> opList = new ArrayList<DownlineMemberDetails>();
    String Memberid,Pin;
    String[] retailer_id;
    ArrayAdapter<String> retailerid;
    /**
     * Last amount the watcher parsed; it is not updated when the percent field fails to parse
     * first.
     */
    Double Amount;
    /**
     * Member id sent with the transfer. An item click sets it, but the transfer button overwrites
     * it from opList before sending.
     */
    String retid;
    String sendurl;
    /**
     * Final-amount text sent with the transfer: the computed or hand-edited final field, not the
     * entered amount.
     */
    String amount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_transfer);

        // getExtras is used without a null check, so the launching intent must carry these extras.
        Bundle extras = getIntent().getExtras();
        type = extras.getString("type");
        buttonname = extras.getString("buttonname");
        rechargetype = extras.getString("rechargetype");
        mem_id = (AutoCompleteTextView) findViewById(R.id.edtmemberid);
        edtAmount = (EditText) findViewById(R.id.edtamount);
        edtPerAmount = (EditText) findViewById(R.id.edtperamount);
        edtFinalAmount = (EditText) findViewById(R.id.edtfinalamount);
         edtPin = (EditText) findViewById(R.id.edtpin);
        listView = (ListView)findViewById(R.id.reachlistMessages);

        btnTransfer = (Button)findViewById(R.id.btn_transfer);
        btnCancel = (Button)findViewById(R.id.btn_clear);

        // This is requested unconditionally, apart from the connectivity check that gates the
        // member list below.
        runLastFiveResponseAsync();

        swipeView = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeView.setColorScheme(R.color.green,R.color.red, R.color.blue);

        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The spinner shows for a fixed three seconds; then it is hidden and the last-five
                // list is requested, without waiting for that reply.
                swipeView.setRefreshing(true);
                Log.d("Swipe", "Refreshing Number");
                ( new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeView.setRefreshing(false);
                        runLastFiveResponseAsync();
                    }
                }, 3000);

            }
        });

        ConnectivityManager conMan = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // A device with no mobile radio returns null for this network type, hence the guard. State
        // is CONNECTED only when that link is up.
        NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? null : conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

        // The downline list is requested only when either link is connected; otherwise opList
        // stays empty and every transfer finds no member.
        if (mobile == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTED) {

            runBalTranDownlineListAsync();
        } else {
            Toast.makeText(context, "No Network Connection ", Toast.LENGTH_LONG).show();
        }



        mem_id.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1,int pos, long id) {

                // A pick fills the field with the member's name. The transfer looks the field's
                // text up again among the loaded members, so an edit after the pick counts.
                BalTransDownlinePojo op = (BalTransDownlinePojo) parent.getItemAtPosition(pos);
                 retid =op.getRegid();
                Log.e("retid",retid);

            }});

        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation stops at the first empty field and focuses it, so nothing is sent
                // until all five fields are filled.
                if (validation()) {
                    Memberid = mem_id.getText().toString().trim();
                    amount = edtFinalAmount.getText().toString().trim();
                    Pin = edtPin.getText().toString().trim();
                    // The member sent is the loaded one whose name the field now shows, or none.
                    DownlineMemberDetails member = DownlineMemberDetails.named(opList, Memberid);
                    retid = member == null ? null : member.getId();



                    // Any type other than "GPRS" makes the button do nothing after validation
                    // passes.
                    if (type.equals("GPRS")) {

                        // Connectivity is checked again at click time, as it may have changed
                        // since onCreate.
                        ConnectivityManager conMan = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                        NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? null : conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                        NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

                        if (mobile == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTED) {
                            runBalanceTransferAsync();
                        } else {
                            Toast.makeText(context, "No Network Connection ", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });

        TextWatcher finalAmountWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // This recomputes when the percent field or the amount field changes. An empty
                    // or non-numeric field is caught and the final amount stays as it was.
                    Double per = Double.parseDouble(edtPerAmount.getText().toString());
                    Amount = Double.parseDouble(edtAmount.getText().toString());
                    // Example: amount 1000 and percent 2 give 1000 + 1000/100*2 = 1020. The int
                    // cast truncates, so 150 at 1.5 percent gives 152.25, which becomes 152. A
                    // negative percent lowers the total.
                    int finalvalue = (int) (Amount + Amount/100*per);
                    // Writing the final field does not retrigger this watcher, which is attached
                    // only to the percent and amount fields.
                    edtFinalAmount.setText(finalvalue + "");
                    Log.i("User entered", String.format("Amount:%s, per:%s, Final:%s", edtAmount.getText().toString(), edtPerAmount.getText().toString(), edtFinalAmount.getText()));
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
        // The same watcher is on both inputs, so the final amount follows whichever changes; a
        // hand edit to the final field lasts until the next change to either.
        edtPerAmount.addTextChangedListener(finalAmountWatcher);
        edtAmount.addTextChangedListener(finalAmountWatcher);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes any error that validation left on a field before the fields are emptied.
                mem_id.setError(null);
                edtAmount.setError(null);
                edtPerAmount.setError(null);
                edtFinalAmount.setError(null);
                edtPin.setError(null);
                clear();
            }
        });
    }



    /**
     * A field that is empty once trimmed fails, as the values are trimmed when they are read.
     */
    public boolean validation(){
        boolean value = false;
        if (mem_id.getText().toString().trim().equals("")){
            mem_id.setError("Enter member id");
            mem_id.requestFocus();
        } else if(edtAmount.getText().toString().trim().equals("")){
            edtAmount.setError("Enter amount");
            edtAmount.requestFocus();
        } else if (edtPerAmount.getText().toString().trim().equals("")){
            edtPerAmount.setError("Enter percent value");
            edtPerAmount.requestFocus();
        }else if (edtFinalAmount.getText().toString().trim().equals("")){
            edtFinalAmount.setError("Enter final amount");
            edtFinalAmount.requestFocus();
        }else if (edtPin.getText().toString().trim().equals("")){
            edtPin.setError("Enter pin");
            edtPin.requestFocus();
        } else {

            value = true;
        }
        return value;
    }

    /**
     * Also runs after a non-empty transfer reply. Emptying the amount fields fires the watcher,
     * whose parse of empty text fails, so the final field is emptied here directly rather than
     * recomputed.
     */
    public void clear(){
        mem_id.setText("");
        edtAmount.setText("");
        edtPerAmount.setText("");
        edtFinalAmount.setText("");
        edtPin.setText("");
        mem_id.requestFocus();
    }

    /**
     * Sends recharge_id and regid from UserInfo; the reply comes back through
     * getBalTransDownlineList.
     */
    public void runBalTranDownlineListAsync() {
        BalTransDownlineAsync balTransDownlineAsync = new BalTransDownlineAsync();
        balTransDownlineAsync.delegate = this;
        balTransDownlineAsync.execute(UserInfo.recharge_id ,UserInfo.regid);
    }

    @Override
    public void getBalTransDownlineList(ArrayList<BalTransDownlinePojo> result) {

        AutoCompleteAdapterMemeber adapterMemeber = new AutoCompleteAdapterMemeber(context,R.layout.autocomplete_text,result);
        // Cleared first, so a repeated load replaces the members rather than appending to them.
        opList.clear();
        for (BalTransDownlinePojo member : result) {
            opList.add(new DownlineMemberDetails(member.getRegid(), member.getName()));
        }
        mem_id.setAdapter(adapterMemeber);
        // Suggestions appear after the first typed character.
        mem_id.setThreshold(1);

    }


    private void runBalanceTransferAsync() {
        // The reply comes back through getStatus.
        BalanceTransferAsync balanceTransferAsync = new BalanceTransferAsync();
        balanceTransferAsync.delegate = this;
        // Argument order is recharge id, regid, member shown, amount, then pin.
        balanceTransferAsync.execute(UserInfo.recharge_id ,UserInfo.regid,retid,amount,Pin);
    }

    @Override
    public void getStatus(ArrayList<StatusResponcePojo> result) {
        String status = "";

        // An empty reply shows a toast and leaves the form filled, so the user can retry without
        // retyping.
        if (result.size() == 0) {
            Toast.makeText(context, "Data not available", Toast.LENGTH_LONG).show();
        } else {

            try {
                // The loop overwrites status on each pass, so the last row wins: rows "Pending"
                // then "Success" show "Success".
                for (StatusResponcePojo responcePojo : result) {
                    status = responcePojo.getStatus();
                }

                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("Message")
                        .setContentText(status)
                        .show();
                // The form is cleared only after a non-empty reply has been shown.
                clear();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(20000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }).start();
            }catch (Exception e){

            }

        }
    }

    @Override
    public void getForgetPassword(ArrayList<ForgetPasswordPojo> statuslist) {

    }

    @Override
    public void getForgetPassErrorMessage(String response) {

    }

    /*************************** LAST FIVE RESPONSE  ******************************/

    public void runLastFiveResponseAsync() {
        LastFiveResponceAsync lastFiveResponceAsync = new LastFiveResponceAsync();
        lastFiveResponceAsync.delegate = this;
        // Arguments are recharge type, recharge id, then regid; the reply comes back through
        // getLastFiveResponce.
        lastFiveResponceAsync.execute(rechargetype,UserInfo.recharge_id,UserInfo.regid);
    }

    @Override
    public void getLastFiveResponce(ArrayList<LastFiveRechargePojo> result) {

        // result is dereferenced here, so the task must pass a list, possibly empty, and never
        // null.
        Log.e("list data",result.toString());
        MessageAdapterList adapter = new MessageAdapterList(context,result);
        // Each reply gets a new adapter, so the list shows only the latest result.
        listView.setAdapter(adapter);
    }
}
