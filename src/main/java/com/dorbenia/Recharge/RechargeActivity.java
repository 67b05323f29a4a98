/*
 * Runs one recharge screen for a mobile, DTH, postpaid or datacard service, chosen by intent
 * extras, and talks to the server through three background tasks whose results return through the
 * interface callbacks. onCreate picks the layout and operator list, then requests the service's
 * recent recharges. Pressing Recharge validates the form. In GPRS mode it then fetches the
 * balance, getCurrentBalance compares it with the amount and asks for confirmation, and confirming
 * starts the recharge, whose text result getRechargeResult shows. The clicked, mobno and amount
 * fields carry state from the button press through these callbacks.
 */
package com.dorbenia.Recharge;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorbenia.Adapter.MessageAdapterList;
import com.dorbenia.AsyncTasks.CheckBalanceAsync;
import com.dorbenia.AsyncTasks.LastFiveResponceAsync;
import com.dorbenia.AsyncTasks.RechargeAsync;
import com.dorbenia.Interface.ICheckBalance;
import com.dorbenia.Interface.ILastFiveResponce;
import com.dorbenia.Interface.IRechargeResult;
import com.dorbenia.Json.GetBalancePojo;
import com.dorbenia.Json.LastFiveRechargePojo;
import com.dorbenia.MainActivity;
import com.dorbenia.R;
import com.dorbenia.UserInfo;

import java.util.ArrayList;

public class RechargeActivity extends AppCompatActivity implements ICheckBalance, IRechargeResult, ILastFiveResponce {


    /**
     * buttonname picks the layout, the operator list and the validation rules. rechargetype is
     * sent as the service name to both the recent-list task and the recharge task.
     */
    String buttonname, rechargetype;
    ProgressDialog pDialog;
    EditText edt_Mobile, edt_Amount;
    ListView listview;
    Button btn_Recharge, btn_Cancel;
    SwipeRefreshLayout swipeView;

    ImageView imgPhnBook;
    Spinner sp_Operator;
    /**
     * type selects the send path: "SMS" is matched ignoring case and "GPRS" exactly, so "gprs"
     * matches neither branch. mobno and amount are captured when Recharge is pressed and reused by
     * the later callbacks.
     */
    String type, amount, mobno, opcode, msgstring;
    /**
     * Replaced in onCreate by the chosen service's operator list, on which the spinner adapter is
     * built.
     */
    ArrayList<ItemData> list = new ArrayList<>();

    /**
     * Set to true only by the Recharge button and reset in getCurrentBalance. It tells that
     * callback whether a balance response belongs to a recharge attempt and should lead to a
     * dialog.
     */
    Boolean clicked = false;
    /**
     * Kept so the anonymous listeners and dialog builders can pass the activity as a Context.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // getExtras is used without a null check, so the launching intent must carry the type,
        // buttonname and rechargetype extras.
        Bundle data = getIntent().getExtras(); // Recieve Bundle Object
        type = data.getString("type"); // Recieve Type Data
        buttonname = data.getString("buttonname"); // Recieve Name Data
        rechargetype = data.getString("rechargetype");
        // The dialog cannot be cancelled by the user, so it stays up until a balance or recharge
        // callback dismisses it.
        pDialog = new ProgressDialog(RechargeActivity.this);
        pDialog.setMessage("Please Wait....");
        pDialog.setIndeterminate(true);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_launcher);
        pDialog.setIndeterminateDrawable(drawable);
        pDialog.setCancelable(false);


        // buttonname must match one of the four branches exactly. The listeners set after the
        // chain use btn_Cancel and btn_Recharge, which are bound only inside these branches.
        if (buttonname.equals("Mobile")) {

            setContentView(R.layout.new_recharge_layout);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                String title = "Mobile Recharge";
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setTitle(title);
                // Setting the title again as a span colours it white and replaces the plain title
                // set just above.
                SpannableString s = new SpannableString(title);
                s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                getSupportActionBar().setTitle(s);
            }


            listview = (ListView) findViewById(R.id.reachlistMessages);

            edt_Mobile = (EditText) findViewById(R.id.edt_mobileno);
            edt_Amount = (EditText) findViewById(R.id.edt_amount);
            sp_Operator = (Spinner) findViewById(R.id.sp_operator);
            imgPhnBook = (ImageView) findViewById(R.id.imgphonebook);

            swipeView = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            swipeView.setColorScheme(R.color.green, R.color.red, R.color.blue);
            // The refresh handler only shows the indicator and hides it 3000 ms later on the main
            // thread; no data is reloaded here.
            swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipeView.setRefreshing(true);
                    Log.d("Swipe", "Refreshing Number");
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeView.setRefreshing(false);

                        }
                    }, 3000L);
                }
            });


            imgPhnBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        Log.e("phone number", "Clicked");
                        // Opens the contacts phone picker. The chosen row comes back to
                        // onActivityResult with request code 1.
                        Intent localIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        startActivityForResult(localIntent, 1);
                    } catch (Exception e) {
                        Toast.makeText(context, "Number is not in format" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });


            btn_Recharge = (Button) findViewById(R.id.btn_recharge);
            btn_Cancel = (Button) findViewById(R.id.btn_cancel);

            // Each of the four branches loads its own operator list into the same spinner layout,
            // so the spinner's positions depend on which branch ran.
            Operator operator = new Operator();
            list = operator.getMobileOpertor();
            sp_Operator = (Spinner) findViewById(R.id.sp_operator);
            SpinnerAdapter adapter = new SpinnerAdapter(this,
                    R.layout.spinner_layout, R.id.txt, list);
            sp_Operator.setAdapter(adapter);

        } else if (buttonname.equals("Dth")) {

            // The DTH and datacard branches bind no phone book icon, so contact picking is offered
            // only for mobile and postpaid.
            setContentView(R.layout.new_dth_layout);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                String title = "Dth Recharge";
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setTitle(title);
                SpannableString s = new SpannableString(title);
                s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                getSupportActionBar().setTitle(s);
            }
            listview = (ListView) findViewById(R.id.reachlistMessages);
            edt_Mobile = (EditText) findViewById(R.id.edt_mobileno);
            edt_Amount = (EditText) findViewById(R.id.edt_amount);
            sp_Operator = (Spinner) findViewById(R.id.sp_operator);
            btn_Recharge = (Button) findViewById(R.id.btn_recharge);
            btn_Cancel = (Button) findViewById(R.id.btn_cancel);

            Operator operator = new Operator();
            list = operator.getDthOperator();
            sp_Operator = (Spinner) findViewById(R.id.sp_operator);
            SpinnerAdapter adapter = new SpinnerAdapter(this,
                    R.layout.spinner_layout, R.id.txt, list);
            sp_Operator.setAdapter(adapter);


        } else if (buttonname.equals("Postpaid")) {

            setContentView(R.layout.new_activity_postpaid);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                String title = "Postpaid Recharge";
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setTitle(title);
                SpannableString s = new SpannableString(title);
                s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                getSupportActionBar().setTitle(s);

            }

            listview = (ListView) findViewById(R.id.reachlistMessages);
            edt_Mobile = (EditText) findViewById(R.id.edt_mobileno);
            edt_Amount = (EditText) findViewById(R.id.edt_amount);
            sp_Operator = (Spinner) findViewById(R.id.sp_operator);
            imgPhnBook = (ImageView) findViewById(R.id.imgphonebook);
            btn_Recharge = (Button) findViewById(R.id.btn_recharge);
            btn_Cancel = (Button) findViewById(R.id.btn_cancel);

            Operator operator = new Operator();
            list = operator.getPostpaidOpertor();
            sp_Operator = (Spinner) findViewById(R.id.sp_operator);
            SpinnerAdapter adapter = new SpinnerAdapter(this,
                    R.layout.spinner_layout, R.id.txt, list);
            sp_Operator.setAdapter(adapter);
            // Postpaid sets up the same contact picker as mobile, also with request code 1.
            imgPhnBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        Log.e("phone number", "Clicked");
                        Intent localIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        startActivityForResult(localIntent, 1);
                    } catch (Exception e) {
                        Toast.makeText(context, "Number is not in format" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else if (buttonname.equals("Datacard")) {

            setContentView(R.layout.new_datacard_layout);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                String title = "Datacard Recharge";
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setTitle(title);
                SpannableString s = new SpannableString(title);
                s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                getSupportActionBar().setTitle(s);

            }
            listview = (ListView) findViewById(R.id.reachlistMessages);
            edt_Mobile = (EditText) findViewById(R.id.edt_mobileno);
            edt_Amount = (EditText) findViewById(R.id.edt_amount);
            sp_Operator = (Spinner) findViewById(R.id.sp_operator);
            btn_Recharge = (Button) findViewById(R.id.btn_recharge);
            btn_Cancel = (Button) findViewById(R.id.btn_cancel);

            Operator operator = new Operator();
            list = operator.getDatacardOpertor();
            sp_Operator = (Spinner) findViewById(R.id.sp_operator);
            SpinnerAdapter adapter = new SpinnerAdapter(this,
                    R.layout.spinner_layout, R.id.txt, list);
            sp_Operator.setAdapter(adapter);

        }

        // The recent list of this service loads as the screen opens, once rechargetype is read.
        runLastFiveResponseAsync();

        // Cancel resets the form through clear, which also returns the spinner to its placeholder.
        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }
        });

        btn_Recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validation lets only a plain number through as the amount, which
                // getCurrentBalance later parses with Double.parseDouble.
                if (validation()) {
                    // clicked is set before the balance task starts so that getCurrentBalance
                    // treats the response as part of this attempt.
                    clicked = true;
                    mobno = edt_Mobile.getText().toString().trim();
                    amount = edt_Amount.getText().toString().trim();
                    // msgstring is reset on every press so a text from an earlier SMS attempt is
                    // not kept.
                    msgstring = null;
                    // In SMS mode this branch only builds the text "opcode number amount". For
                    // example, code "1", number "9876543210" and amount "100" give "1 9876543210
                    // 100".
                    if (type.equalsIgnoreCase("SMS")) {
                        opcode = ((ItemData) sp_Operator.getSelectedItem()).getOpcode();
                        msgstring = String.format("%s %s %s", opcode, mobno, amount);

                    } else if (type.equals("GPRS")) {

                        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        // getNetworkInfo for the mobile type can return null on devices without
                        // mobile data, hence the check. A connection on either mobile or Wi-Fi is
                        // enough to go on.
                        NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? null : conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                        NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

                        if (mobile == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTED) {

                            // The progress dialog shown here is dismissed in getCurrentBalance
                            // once a balance arrives for this attempt.
                            runCheckBalanceAsync();
                            pDialog.show();
                        } else {

                            // Without a connection no task starts, but clicked stays true until
                            // the next balance response resets it.
                            Toast.makeText(context, "No Network Connection ", Toast.LENGTH_LONG).show();
                        }

                    }

                }

            }
        });
    }

    //onActivityResult
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Only the first row of the picked contact URI is read. A cancelled pick or an empty
            // cursor leaves the field unchanged.
            Cursor c = managedQuery(data.getData(), null, null, null, null);
            if (c.moveToFirst()) {
                String num = c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // For example, "+91 98765-43210" becomes "919876543210", which has 12 characters,
                // and its last 10 give "9876543210". A number of 10 or fewer characters is kept as
                // it is.
                num = removeExtraCharacters(num);

                // keep only the last 10 digits of the picked number
                String finalnum = num.length() > 10 ? num.substring(num.length() - 10) : num;
                edt_Mobile.setText(finalnum);
            }
        }
    }

    /**
     * Strips brackets, hyphens, spaces and plus signs, one replacement at a time. Other
     * characters, such as dots, stay. An exception is logged, and the value reached so far is
     * returned.
     */
    private String removeExtraCharacters(String num) {

        try {
            num = num.replace("(", "");
            num = num.replace(")", "");
            num = num.replace("-", "");
            num = num.replace(" ", "");
            num = num.replace("+", "");
        } catch (Exception e) {
            Log.e("Cal Reciever_R", e.toString());
        }
        return num;
    }

    /**
     * Returns true only when every check passes; the first failing field gets the error and focus.
     * Mobile and postpaid need at least 10 characters in the number. DTH and datacard only need it
     * to be non-empty. The amount must be a plain number such as 10 or 10.5, and spinner position
     * 0, the placeholder, counts as no operator.
     */
    private boolean validation() {
        boolean result = false;
        // equalsIgnoreCase lets the "Mobile" and "Postpaid" values tested in onCreate match these
        // lowercase names.
        if (buttonname.equalsIgnoreCase("mobile") || buttonname.equalsIgnoreCase("postpaid")) {
            // The length counts raw, untrimmed characters. "98765 4321" passes because the space
            // counts, and "12345" fails.
            if (edt_Mobile.getText().toString().length() < 10) {
                edt_Mobile.setError("Please enter valid number");
                edt_Mobile.requestFocus();
            } else if (edt_Mobile.getText().toString().equals("")) {

                edt_Mobile.setError("Please enter valid number");
                edt_Mobile.requestFocus();

            } else if (!edt_Amount.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+")) {

                // Reached when the trimmed amount fails the pattern. The pattern accepts "10." and
                // ".5" as well as "10" and "10.5", and rejects "", "-5" and "1,000".
                edt_Amount.setError("Please enter amount");
                edt_Amount.requestFocus();

            } else if (sp_Operator.getSelectedItemPosition() < 1) {

                // getSelectedItemPosition gives -1 when nothing is selected, so the < 1 test
                // catches that case as well as the placeholder at 0.
                Toast.makeText(context, "Select opertor", Toast.LENGTH_SHORT).show();
                sp_Operator.requestFocus();

            } else {
                result = true;
            }
        } else {
            // The number is not trimmed here, so a single space counts as non-empty for DTH and
            // datacard.
            if (edt_Mobile.getText().toString().equals("")) {

                edt_Mobile.setError("Please enter valid number");
                edt_Mobile.requestFocus();

            } else if (!edt_Amount.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+")) {

                edt_Amount.setError("Please enter amount");
                edt_Amount.requestFocus();

            } else if (sp_Operator.getSelectedItemPosition() < 1) {

                Toast.makeText(context, "Select opertor", Toast.LENGTH_SHORT).show();
                sp_Operator.requestFocus();

            } else {
                result = true;
            }
        }

        return result;
    }

    /**
     * getRechargeResult calls this after a success so the next recharge starts from a blank form
     * and the placeholder operator.
     */
    private void clear() {
        edt_Mobile.setText("");
        edt_Amount.setText("");
        sp_Operator.setSelection(0);
        edt_Mobile.requestFocus();
    }

    // run checkBalance Asynctask
    public void runCheckBalanceAsync() {
        // The task's delegate is this activity, so the balance returns through getCurrentBalance.
        // The values sent are the shared UserInfo.recharge_id and UserInfo.regid fields.
        CheckBalanceAsync checkBalanceAsync = new CheckBalanceAsync();
        checkBalanceAsync.delegate = this;
        String apiID = UserInfo.recharge_id;
        String mobileNo = UserInfo.regid;
        checkBalanceAsync.execute(apiID, mobileNo);

    }

    //run Recharge Asynctask
    public void runRechargeAsync() {

        // Called when the user confirms the dialog built in getCurrentBalance. The result comes
        // back through getRechargeResult.
        RechargeAsync rechargeAsync = new RechargeAsync();
        rechargeAsync.delegate = this;
        // The operator is read from the spinner when the user confirms, while mobno and amount
        // were captured when Recharge was pressed.
        ItemData op = (ItemData) sp_Operator.getSelectedItem();
        opcode = op.getOpcode();
        String prefix = "1";
        String imei = UserInfo.IMEI;
        String apiID = UserInfo.recharge_id;
        String mobileNo = UserInfo.regid;
        // AsyncTask passes these eight values to the task as one array, so their order matters.
        // prefix is always "1".
        rechargeAsync.execute(opcode, mobno, amount, prefix, rechargetype, imei, apiID, mobileNo);
    }

    // Response of checkBalance AsyncTask
    @Override
    public void getCurrentBalance(ArrayList<GetBalancePojo> ballist) {

        // Each entry updates the balance shown on MainActivity through its static text view. Only
        // the first entry can lead to a dialog, because clicked is reset at the end of every pass.
        // On an empty list no pass runs, so the progress dialog stays shown and clicked stays set.
        for (GetBalancePojo pj : ballist) {
            Double balance = pj.getCURRENTBALANCE();
            String currentbalance = String.valueOf(balance);
            Log.e("Current balance", currentbalance);
            MainActivity.txt_Balance.setText(balance.toString());

            if (clicked) {
                pDialog.dismiss();
                // amount passed the validation pattern, so it parses; "10." gives 10.0 and ".5"
                // gives 0.5. With a balance of 100.0, "150" exceeds it and shows the low-balance
                // error, while "100" equals it and goes to confirmation.
                Double amountEntered = Double.parseDouble(amount);
                if (amountEntered > balance) {
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Message")
                            .setCustomImage(R.mipmap.ic_launcher)
                            .setContentText("Your current balance is lower than recharge amount.")
                            .show();

                } else {

                    String msg = String.format("Number: %s\nAmount: %s", mobno, amount);
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Please Confirm")
                            .setCustomImage(R.mipmap.ic_launcher)
                            .showCancelButton(true)
                            .setCancelText("Cancel")
                            .setContentText(msg)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {

                                    // Confirming starts the recharge task. Cancelling only closes
                                    // the dialog and leaves the form filled.
                                    runRechargeAsync();
                                    sDialog.dismiss();
                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            })
                            .show();
                }
            }
            clicked = false;
        }
    }

    //Response of Recharge AsyncTask
    @Override
    public void getRechargeResult(String rechargeresult) {
        // The progress dialog is dismissed first whatever the result text says.
        pDialog.dismiss();

        // Failure is detected by the case-sensitive substring "not". "Recharge not successful"
        // shows an error and keeps the form. Text without it, including "Not", counts as success
        // and clears the form.
        if (rechargeresult.contains("not")) {
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Message")
                    .setCustomImage(R.mipmap.ic_launcher)
                    .setContentText(rechargeresult)
                    .show();
        } else {
            new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Message")
                    .setCustomImage(R.mipmap.ic_launcher)
                    .setContentText(rechargeresult)
                    .show();
            clear();
        }
    }


    //run lastFiveResponse AsyncTask
    public void runLastFiveResponseAsync() {

        LastFiveResponceAsync lastFiveResponceAsync = new LastFiveResponceAsync();
        lastFiveResponceAsync.delegate = this;
        // rechargetype is sent as the service name, so each service asks for its own recent list.
        String serviceName = rechargetype;
        String apiId = UserInfo.recharge_id;
        String mobileNo = UserInfo.regid;
        lastFiveResponceAsync.execute(serviceName, apiId, mobileNo);

    }

    // Response of lastFiveResponse AsyncTask
    @Override
    public void getLastFiveResponce(ArrayList<LastFiveRechargePojo> list) {

        // A new adapter is built on every response and replaces the list view's contents.
        Log.e("list data", list.toString());
        MessageAdapterList adapter = new MessageAdapterList(context, list);
        listview.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home is the up arrow enabled in onCreate, and it closes this screen. The event is still
        // passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
