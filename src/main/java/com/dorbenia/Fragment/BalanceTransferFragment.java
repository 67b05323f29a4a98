/*
 * Sends balance from the signed-in user to a downline member. When the view is created and a
 * network is up, BalTransDownlineAsync fetches the members and calls back getBalTransDownlineList,
 * which fills the autocomplete and the name list opList. A shared watcher turns the amount and
 * percent fields into the final amount. The transfer click validates the form, stores the member
 * id, final amount and pin in fields, and runBalanceTransferAsync sends them. The reply comes back
 * through getStatus, which shows the status and clears the form.
 */
package com.dorbenia.Fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorbenia.R;
import com.dorbenia.UserInfo;

import java.util.ArrayList;

/**
 * Screen for sending balance to a downline member. The member autocomplete is filled from the
 * server, and a transfer sends the regid of the loaded member whose name the field shows.
 */
public class BalanceTransferFragment extends Fragment implements IBalTransDownline,IStatusResponce,ILastFiveResponce {
    /**
     * btnTransfer and btnBalTransfer are both bound to the same view, btn_transfer; only
     * btnTransfer gets a click listener.
     */
    Button btnTransfer,btnCancel,btnBalTransfer,btnBalReverse;
    AutoCompleteTextView mem_id;
    EditText edtAmount,edtPerAmount,edtFinalAmount,edtPin;
    ArrayAdapter<String> retailerid;
    String[] retailer_id;
    /**
     * retid, amount and Pin are set by the transfer click and read by runBalanceTransferAsync, so
     * they must be filled before that call; retid is also set by an autocomplete pick.
     */
    String retid,amount,Pin;
    SwipeRefreshLayout swipeView;
    ListView listView;
    String buttonname,rechargetype;
    /**
     * Last amount parsed by the final-amount watcher.
     */
    Double Amount;
    String sendurl;
    String Memberid;
    /**
     * Id and name pairs from the latest member list reply, rebuilt on each reply and searched by
     * name when a transfer is sent; empty until the first reply arrives.
     */
    ArrayList<DownlineMemberDetails> opList = new ArrayList<>();
    String type;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View conview = inflater.inflate(R.layout.activity_balance_transfer, container, false);
        // The host must supply arguments, since getArguments() is read without a null check, and
        // type is later compared with "GPRS" on each transfer click.
        type = getArguments().getString("type");
        btnBalTransfer = (Button) conview.findViewById(R.id.btn_transfer);
        mem_id = (AutoCompleteTextView) conview.findViewById(R.id.edtmemberid);
        edtAmount = (EditText) conview.findViewById(R.id.edtamount);
        edtPerAmount = (EditText) conview.findViewById(R.id.edtperamount);
        edtFinalAmount = (EditText) conview.findViewById(R.id.edtfinalamount);
        edtPin = (EditText) conview.findViewById(R.id.edtpin);
        listView = (ListView) conview.findViewById(R.id.reachlistMessages);
        btnTransfer = (Button) conview.findViewById(R.id.btn_transfer);
        btnCancel = (Button) conview.findViewById(R.id.btn_clear);
        swipeView = (SwipeRefreshLayout) conview.findViewById(R.id.swipe_refresh_layout);
        swipeView.setColorScheme(R.color.green, R.color.red,R.color.blue);
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe only shows the spinner for three seconds; nothing is fetched again.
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
        // coding for check internet connection
        final ConnectivityManager conMan = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // The member list is only fetched when mobile or Wi-Fi is connected; otherwise the
        // autocomplete gets no adapter.
        NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? null : conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        // Mobile info is null-guarded on the line above because a device without a cellular radio
        // returns null for it; Wi-Fi info is read directly.
        NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

        // Only the CONNECTED state counts, so a network that is still connecting is treated as
        // offline.
        if (mobile == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTED) {
            runBalTranDownlineListAsync();
        } else {
            Toast.makeText(getActivity(), "No Network Connection ", Toast.LENGTH_LONG).show();
        }
        mem_id.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int pos,long id) {
                // The cast holds because the adapter set in getBalTransDownlineList is built from
                // the BalTransDownlinePojo list.
                BalTransDownlinePojo op=(BalTransDownlinePojo) parent.getItemAtPosition(pos);
                // A pick fills the field with the member's name. The transfer looks the field's
                // text up again among the loaded members, so an edit after the pick counts.
                retid = op.getRegid();
                Log.e("retid",retid);
            }
        });

        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When validation fails, the first empty field is flagged and nothing is sent;
                // when type is not "GPRS", nothing is sent and no message is shown.
                if(validation())
                {
                    Memberid = mem_id.getText().toString().trim();
                    // The amount sent is the computed final amount, not the raw amount field.
                    amount = edtFinalAmount.getText().toString().trim();
                    Pin = edtPin.getText().toString().trim();
                    // The member sent is the loaded one whose name the field now shows, or none.
                    DownlineMemberDetails member = DownlineMemberDetails.named(opList, Memberid);
                    retid = member == null ? null : member.getId();
                    // The transfer only runs when type is "GPRS". type comes from the arguments,
                    // which the host fills with "type" as it does for its other fragments.
                    if (type.equals("GPRS")) {

                        // Connectivity is checked again at click time, since the network may have
                        // dropped since the member list was fetched.
                        final ConnectivityManager conMan = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? null : conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                        NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

                        if (mobile == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTED) {
                            runBalanceTransferAsync();
                        } else {
                            Toast.makeText(getActivity(), "No Network Connection ", Toast.LENGTH_LONG).show();
                        }

                    }
                }
            }
        });
        // One watcher serves both inputs, so editing either one recomputes the final amount from
        // the current text of both.
        TextWatcher finalAmountWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                try {

                    // The final amount is recomputed when the percent field or the amount field
                    // changes.
                    Double per = Double.parseDouble(edtPerAmount.getText().toString());
                    Amount = Double.parseDouble(edtAmount.getText().toString());
                    // The percent is added on top and the result is truncated to a whole number:
                    // 1000 at 2 gives 1000 + 10 × 2 = 1020, and 150 at 1.5 gives 152.25, shown as
                    // 152.
                    int finalvalue = (int) (Amount + (Amount / 100) * per);

                    // edtFinalAmount has no watcher, so writing it here does not loop back into
                    // this method.
                    edtFinalAmount.setText(finalvalue + "");
                    Log.i("User entered",String.format("Amount:%s, per:%s, Final:%s",edtAmount.getText().toString(),edtPerAmount.getText().toString(),edtFinalAmount.getText()));
                } catch (Exception e) {
                    // Empty or non-numeric text in either field makes parseDouble throw; the
                    // exception is logged and the final amount keeps its previous text.
                    e.printStackTrace();
                    Log.v("State", e.getMessage());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("User before",s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("User After ",s.toString());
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


        return conview;
    }
    /**
     * Fields are checked in screen order, and only the first empty one is flagged. Values are
     * trimmed here as they are when read, so text of only spaces counts as empty.
     */
    public boolean validation(){
        boolean b;

        if(mem_id.getText().toString().trim().equals("")){
            mem_id.setError("Enter member id");
            mem_id.requestFocus();
            b = false;
        }

        else if(edtAmount.getText().toString().trim().equals("")){
            edtAmount.setError("Enter amount");
            edtAmount.requestFocus();
            b = false;
        }
        else if(edtPerAmount.getText().toString().trim().equals("")){
            edtPerAmount.setError("Enter percent value");
            edtPerAmount.requestFocus();
            b = false;
        }
        else if(edtFinalAmount.getText().toString().trim().equals("")){
            // The final amount can still be typed over by hand, and whatever it holds at click
            // time is what gets sent.
            edtFinalAmount.setError("Enter final amount");
            edtFinalAmount.requestFocus();
            b = false;
        }
        else if(edtPin.getText().toString().trim().equals("")){
            edtPin.setError("Enter pin");
            edtPin.requestFocus();
            b = false;
        }
        else{
            b = true;
        }

        return b;
    }

    /**
     * Clearing the amount and percent fields fires their watcher. Parsing the empty text throws and
     * is caught, so nothing is written to the final amount. retid is not reset.
     */
    public void clear()
    {
        mem_id.setText("");
        edtAmount.setText("");
        edtPerAmount.setText("");
        edtFinalAmount.setText("");
        edtPin.setText("");
        mem_id.requestFocus();
    }
    public void runBalTranDownlineListAsync()
    {
        BalTransDownlineAsync balTransDownlineAsync = new BalTransDownlineAsync();
        balTransDownlineAsync.delegate = this;
        // The request uses the session values in UserInfo; the reply is delivered to this fragment
        // through delegate.
        balTransDownlineAsync.execute(UserInfo.recharge_id,UserInfo.regid);
    }

    @Override
    public void getBalTransDownlineList(ArrayList<BalTransDownlinePojo> list) {

        AutoCompleteAdapterMemeber autoCompleteAdapterMemeber = new AutoCompleteAdapterMemeber(getActivity(), R.layout.autocomplete_text, list);
        // Clearing first keeps a repeated reply from adding duplicate names.
        opList.clear();
        for (BalTransDownlinePojo member : list) {
            opList.add(new DownlineMemberDetails(member.getRegid(), member.getName()));
        }
        mem_id.setAdapter(autoCompleteAdapterMemeber);
        // Suggestions appear after the first typed character.
        mem_id.setThreshold(1);
    }

    private void runBalanceTransferAsync()
    {
        BalanceTransferAsync balanceTransferAsync = new BalanceTransferAsync();
        balanceTransferAsync.delegate = this;
        // Argument order is session recharge id, session regid, member id, final amount, pin;
        // retid is null when no loaded member's name matches the field.
        balanceTransferAsync.execute(UserInfo.recharge_id,UserInfo.regid,retid,amount,Pin);
    }
    @Override
    public void getStatus(ArrayList<StatusResponcePojo> result) {

        String status = "";
        // result is used without a null check, so the callback must pass a list; an empty one only
        // shows a toast and leaves the form as it is, so the user can try again.
        if(result.size()==0)
        {
            Toast.makeText(getActivity(), "Data not available", Toast.LENGTH_LONG).show();

        }
        else
        {
            try {
                // Only the last entry's status is kept: a reply of two entries shows the second
                // one's text.
                for (StatusResponcePojo pojo : result) {
                    status = pojo.getStatus();
                }
                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("Message")
                        .setContentText(status).show();
                // The form is cleared only after a non-empty reply; the loaded member list and
                // retid stay.
                clear();

                // The thread only sleeps for twenty seconds and then ends; no shown code waits on
                // it or reads anything from it.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(20000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();

                        }

                    }
                }).start();


            }
            catch (Exception e)
            {
            }

        }
    }

    /**
     * IStatusResponce also declares the forget-password callbacks; this screen leaves them empty.
     */
    @Override
    public void getForgetPassword(ArrayList<ForgetPasswordPojo> statuslist) {

    }

    @Override
    public void getForgetPassErrorMessage(String result) {

    }

    public void runLastFiveResponseAsync()
    {
        LastFiveResponceAsync lastFiveResponceAsync = new LastFiveResponceAsync();
        lastFiveResponceAsync.delegate = this;
        // rechargetype is passed first; the reply arrives in getLastFiveResponce.
        lastFiveResponceAsync.execute(rechargetype,UserInfo.recharge_id,UserInfo.regid);
    }

    // get last five recharge responce
    @Override
    public void getLastFiveResponce(ArrayList<LastFiveRechargePojo> list) {

        Log.e("list data",list.toString());
        // Each reply replaces the list adapter rather than adding to the rows already shown.
        MessageAdapterList adapter = new MessageAdapterList(getActivity(),list);
        listView.setAdapter(adapter);

    }
}
