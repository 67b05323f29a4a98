/*
 * A form for an electricity consumer: the user can look up the bill or pay it directly. View
 * checks name and number, then ViewTask posts the consumer number to the bill service, and
 * parseJSONView opens an ElectricityBillActivity for each bill returned, along with the selected
 * company's state code. Pay checks every field and the company, copies the field values, and runs
 * CheckBalanceAsync. getCurrentBalance then offers a confirmation that sends
 * ElectricityBillPayAsync, whose result reaches getStatusResponse. The spinner listener keeps
 * StateCode in step with the chosen company, and one non-cancellable progress dialog covers each
 * request.
 */
package com.dorbenia.Recharge;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorbenia.AsyncTasks.CheckBalanceAsync;
import com.dorbenia.AsyncTasks.ElectricityBillPayAsync;
import com.dorbenia.AsyncTasks.ElectricityBillViewAsync;
import com.dorbenia.Interface.ICheckBalance;
import com.dorbenia.Interface.IElectricityBill;
import com.dorbenia.Interface.IStatus;
import com.dorbenia.Json.ElectricityBillViewPojo;
import com.dorbenia.Json.GetBalancePojo;
import com.dorbenia.Json.StatusResponcePojo;
import com.dorbenia.R;
import com.dorbenia.UserInfo;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElectricityBillPayActivity extends AppCompatActivity implements IElectricityBill, IStatus, ICheckBalance {
    /**
     * Kept as a field so the anonymous listeners can pass the activity as a Context.
     */
    Context context = this;
    EditText edtConName, edtConNumber, edtAmount, edtBillingUnit;
    Button btnView, btnPay;
    Spinner spStates, spPcycle;
    /**
     * statesArray and StateCodec are parallel arrays indexed by spinner position, so they must
     * keep the same length and order. For example, position 2 "TOURENT POWER" maps to "64".
     */
    String[] statesArray = {"Select Company",
            "PASCHIM GUJRAT POWER", "TOURENT POWER", "UTAR GUJRAT POWER"};
    /**
     * Position 0 is the prompt and maps to "-1". Validation rejects position 0, so Pay never sends
     * it. ViewValid does not check the company, so a bill viewed with the prompt still selected
     * carries "-1" on to ElectricityBillActivity.
     */
    String[] StateCodec = {"-1", "1", "64", "63"};
    String[] Pcycle = {"Processing Cycle", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    /**
     * ConsumerName, ConsumerNumber, Amount and BillingUnit are copied from the fields when a
     * button is pressed. Later steps use these copies, so edits made while the balance check runs
     * do not change what is confirmed or sent.
     */
    String type, ConsumerNumber, Amount, StateCode, Pcode, ConsumerName, BillingUnit;
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eelectricity_bill_pay);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            String title = "Electrcity Bill View/Pay";
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(title);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
        }

        edtConName = (EditText) findViewById(R.id.edtConName);
        edtConNumber = (EditText) findViewById(R.id.edtConNumber);
        edtAmount = (EditText) findViewById(R.id.edtAmount);
        edtBillingUnit = (EditText) findViewById(R.id.edtBillingUnit);
        spStates = (Spinner) findViewById(R.id.sp_states);
        btnView = (Button) findViewById(R.id.btnView);
        btnPay = (Button) findViewById(R.id.btnPay);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait....");
        pDialog.setIndeterminate(true);
        pDialog.setIndeterminateDrawable(this.getResources()
                .getDrawable(R.mipmap.ic_launcher));
        // With cancel turned off, only a callback's dismiss() closes the dialog.
        pDialog.setCancelable(false);
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only name and number are needed to look up a bill.
                if (ViewValid()) {
                    ConsumerNumber = edtConNumber.getText().toString().trim();
                    // A connection on mobile or Wi-Fi counts.
                    ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? null : conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                    NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                    if (mobile == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTED) {
                        // The consumer number becomes args[0] of doInBackground. The response
                        // comes back through onPostExecute to parseJSONView on the UI thread.
                        new ViewTask().execute(ConsumerNumber);
                        pDialog.show();
                    } else
                        Toast.makeText(context, "No Network Connection ", Toast.LENGTH_LONG).show();

                }
            }
        });
        ArrayAdapter<String> ad = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, statesArray);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spStates.setAdapter(ad);
        spStates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android also calls this once for the first position shown, so StateCode starts
                // as "-1" rather than null once the spinner is laid out.
                StateCode = StateCodec[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation stops at the first bad field, so no request starts unless every field
                // and the company pass.
                if (Validation()) {
                    ConsumerName = edtConName.getText().toString().trim();
                    ConsumerNumber = edtConNumber.getText().toString().trim();
                    Amount = edtAmount.getText().toString().trim();
                    BillingUnit = edtBillingUnit
                            .getText().toString().trim();
                    ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? null : conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                    NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                    if (mobile == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTED) {
                        // The payment is not sent here. It is sent only from the confirmation that
                        // getCurrentBalance shows when the balance is enough.
                        runCheckBalanceAsync();
                        pDialog.show();
                    } else
                        Toast.makeText(context, "Internet connection not available ", Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    public void runCheckBalanceAsync() {
        CheckBalanceAsync checkBalanceAsync = new CheckBalanceAsync();
        checkBalanceAsync.delegate = this;
        checkBalanceAsync.execute(UserInfo.recharge_id, UserInfo.regid);
    }

    private void runViewBillAsync() {
        ElectricityBillViewAsync asycTask = new ElectricityBillViewAsync();
        asycTask.delegate = this;
        asycTask.execute(ConsumerNumber);
    }

    private void runPayBillAsync() {
        // Pcode is stored in a field and is always "0".
        Pcode = Integer.toString(0);
        String servicetype = "E";
        ElectricityBillPayAsync asycTask = new ElectricityBillPayAsync();
        asycTask.delegate = this;
        // The async task reads these arguments by position, so their order must stay: recharge id,
        // registration id, number, name, amount, billing unit, Pcode, state code, service type.
        asycTask.execute(UserInfo.recharge_id, UserInfo.regid, ConsumerNumber, ConsumerName, Amount, BillingUnit, Pcode, StateCode, servicetype);

    }

    /**
     * Checks name, then number, and stops at the first empty one. Only an exactly empty field
     * fails, so a field of spaces passes here and is sent after trimming as an empty string.
     */
    private boolean ViewValid() {
        boolean flag = false;
        if (edtConName.getText().toString().equals("")) {
            edtConName.setError("Please enter consumer name");
            edtConName.requestFocus();
        } else if (edtConNumber.getText().toString().equals("")) {
            edtConNumber.setError("Please enter consumer number");
            edtConNumber.requestFocus();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Checks name, number, amount, billing unit and company, in that order. It stops at the first
     * failure and puts focus on that field. The amount must be a plain number such as 850 or
     * 850.50, and the "Select Company" prompt at position 0 counts as no company.
     */
    private boolean Validation() {
        boolean flag = false;
        if (edtConName.getText().toString().equals("")) {
            edtConName.setError("Please enter consumer name");
            edtConName.requestFocus();
        } else if (edtConNumber.getText().toString().equals("")) {
            edtConNumber.setError("Please enter consumer number");
            edtConNumber.requestFocus();
        } else if (!edtAmount.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+")) {
            edtAmount.setError("Please enter amount");
            edtAmount.requestFocus();
        } else if (edtBillingUnit.getText().toString().equals("")) {
            edtBillingUnit.setError("Please enter consumer billing unit");
            edtBillingUnit.requestFocus();
        } else if (spStates.getSelectedItemPosition() < 1) {
            Toast.makeText(ElectricityBillPayActivity.this, "Please select state", Toast.LENGTH_LONG).show();
            spStates.requestFocus();
        } else if (spPcycle != null && spPcycle.getSelectedItemPosition() < 0) {
            // spPcycle is never bound to a view, so it is only checked when present
            Toast.makeText(ElectricityBillPayActivity.this, "Please select state", Toast.LENGTH_LONG).show();
            spPcycle.requestFocus();
        } else
            flag = true;

        return flag;
    }

    @Override
    public void getElectricityViewResponse(ArrayList<ElectricityBillViewPojo> recharge) {

    }

    @Override
    public void getErrorMg(String errorMg) {
        // Called from parseJSONView with the raw response, but it shows the same fixed text
        // whatever it receives.
        pDialog.dismiss();
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Message")
                .setCustomImage(R.mipmap.ic_launcher)
                .setContentText("Wrong Response")
                .show();
    }

    @Override
    public void getStatusResponse(ArrayList<StatusResponcePojo> recharge) {
        // One dialog per status entry. An empty list leaves the progress dialog showing.
        for (StatusResponcePojo pj : recharge) {
            pDialog.dismiss();
            String status = pj.getStatus();

            // A case-sensitive match anywhere in the status text, so "not" inside a longer word
            // also gives the error style.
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

        // The up arrow closes this screen; the item still goes to super afterwards.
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
        // The errorMsg argument is not shown; the text is always the same.
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Message")
                .setCustomImage(R.mipmap.ic_launcher)
                .setContentText("Somthing wrong")
                .show();
    }

    /**
     * Validation has made sure Amount parses as a number. An amount equal to the balance goes on
     * to the confirmation.
     */
    @Override
    public void getCurrentBalance(ArrayList<GetBalancePojo> ballist) {
        for (GetBalancePojo pj : ballist) {
            Double balance = pj.getCURRENTBALANCE();
            String currentbalance = String.valueOf(balance);
            Log.e("Current balance", currentbalance);


            pDialog.dismiss();
            // For example, ".5" parses to 0.5, and "850." parses to 850.0.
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
                                runPayBillAsync();
                                sweetAlertDialog.dismiss();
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
    }


    /**
     * A plain background task that posts to the bill service and gives the raw response text to
     * parseJSONView.
     */
    public class ViewTask extends AsyncTask<String, Void, String> {

        /**
         * Kept as a field so the finally block can disconnect it.
         */
        HttpURLConnection urlConnection;

        @Override
        protected String doInBackground(String... args) {

            // Collects the response body. It stays empty if any step throws, and parseJSONView
            // then reports the empty text as a wrong response.
            StringBuilder rechargeresult = new StringBuilder();


            try {
                // The endpoint path is added to the base address held in UserInfo.BILL_URL.
                URL url = new URL(UserInfo.BILL_URL + "ViewMESB.asmx/ViewElectricityBill");
                // Uri.Builder percent-encodes the value, so getEncodedQuery gives a form body such
                // as "consumerNumber=12%2034" for the input "12 34".
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("consumerNumber", args[0]);
                String query = builder.build().getEncodedQuery();

                urlConnection = (HttpURLConnection) url
                        .openConnection();
                Log.e("urll", url.toString());
                // The header declares the form encoding that the body built above uses.
                urlConnection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                // writeBytes keeps only the low byte of each char. The percent-encoded query is
                // ASCII, so nothing is lost.
                wr.writeBytes(query);
                wr.flush();
                wr.close();

                InputStream in = new BufferedInputStream(urlConnection.getInputStream());

                // The lines are joined with no separators. JSON does not depend on line breaks, so
                // the parse is unchanged.
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;

                while ((line = reader.readLine()) != null) {
                    rechargeresult.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                urlConnection.disconnect();
            }

            return rechargeresult.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the UI thread, so the parse can dismiss the dialog and start
            // activities.
            parseJSONView(result);
        }
    }

    /**
     * Expects an object whose "Recharge" array holds bill entries. Each entry opens its own
     * ElectricityBillActivity, so two entries open two screens. An empty or non-JSON result, as a
     * failed request leaves, throws JSONException, which is caught and shown as "Wrong Response".
     */
    void parseJSONView(String result) {
        if (result != null) {
            try {
                // The dialog is dismissed before parsing, so it closes on both the success path
                // and the error path.
                pDialog.dismiss();
                JSONObject jsnob = new JSONObject(result);
                JSONArray jsnarray = jsnob.getJSONArray("Recharge");

                for (int i = 0; i < jsnarray.length(); i++) {

                    final JSONObject c = jsnarray.getJSONObject(i);
                    // getString throws JSONException when a key is missing. That ends the loop,
                    // and screens already started for earlier entries stay open.
                    String strConsumerNumber = c.getString("consumerNumber");
                    String strprocessiongCycle = c.getString("processiongCycle");
                    String strbillAmounts = c.getString("billAmounts");
                    String strbillingUnit = c.getString("billingUnit");
                    String strConsumerName = c.getString("ConsumerName");
                    String strbillDueDate = c.getString("billDueDate");
                    // The value is discarded, but the key must be present, or JSONException is
                    // thrown and the entry is treated as a wrong response.
                    c.getString("desc");

                    Intent intent = new Intent(this,
                            ElectricityBillActivity.class);
                    // These keys must match the ones ElectricityBillActivity reads in onCreate. The
                    // company's state code goes along for the payment made from that screen.
                    Bundle b = new Bundle();
                    b.putString("type", type);
                    b.putString("consName", strConsumerName);
                    b.putString("consNumber", strConsumerNumber);
                    b.putString("BillUnit", strbillingUnit);
                    b.putString("Pcycle", strprocessiongCycle);
                    b.putString("Amount", strbillAmounts);
                    b.putString("DueDate", strbillDueDate);
                    b.putString("StateCode", StateCode);
                    intent.putExtras(b);

                    // A startActivity call is made for every entry, so the last screen opened is
                    // on top.
                    startActivity(intent);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Reached for an empty body, text that is not JSON, a missing "Recharge" array, or
                // a missing key in any entry.
                getErrorMg(result);
            }

        }
    }

}
