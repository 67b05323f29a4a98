/*
 * Runs a screen where the signed-in user activates a new user. onCreate fills the role spinner
 * from Operator.getUserRole, and each role choice asks UplineAsync for upline candidates, which
 * come back through getUplineResult to fill the upline spinner. The service checkboxes build
 * checkvalue and fetch each service's message through getService, while onResume asks
 * UserNameForActivationAsync for the username shown through getUsername. Submitting validates the
 * form, asks for confirmation and starts Registartiontask, whose reply parseJSONActivation shows.
 * The str_ fields, strUpline, retid and checkvalue are written on the UI thread and read later by
 * the background tasks.
 */
package com.dorbenia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbenia.AsyncTasks.UplineAsync;
import com.dorbenia.AsyncTasks.UserNameForActivationAsync;
import com.dorbenia.Interface.IUpline;
import com.dorbenia.Interface.IUserName;
import com.dorbenia.Json.UplinePojo;
import com.dorbenia.Recharge.Operator;
import com.dorbenia.Recharge.Upline;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * User activation screen.
 */
public class ActivationActivity extends AppCompatActivity implements IUserName, IUpline {
    EditText edtname, edtmobile, edtshopname, edtemail, edtpannumber, edtAdharNumber, edtaddress;
    Spinner  spUpline, sprole;
    Button register, reset;
    ArrayAdapter<String> upline;
    ArrayAdapter<Upline> role_adapter;
    TextView UserName;
/**
 * strUpline is the third argument UplineAsync receives; the role spinner sets it to the selected
 * role's id. retid is the upline id sent as UplineId, set only by the listener made in
 * getUplineResult.
 */
String strUpline,retid;
    String str_name, str_shopname, str_email, str_pannumber, str_role, str_address, str_userName;
    ArrayList<Upline> list = new ArrayList<Upline>();
    /**
     * Field initializers run when the activity object is built, so this is the activity itself,
     * used later by internetConnection and the toasts.
     */
    Context context = this;
    ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    CheckBox chk_mobile, chk_dth, chk_postpaid, chk_electricity, chk_money_transfer;
    TextView txt_mobile, txt_dth, txt_postpaid, txt_electricity, txt_money_transfer, txt_services;
    /**
     * status, username and password get one slot per element of the activation reply in
     * parseJSONActivation.
     */
    String[] status;
    String[] username;
    String[] password;
    /**
     * Filled by getUplineResult with one "<id> <name>" entry per upline; the upline spinner's
     * positions index into it.
     */
    String[] uplinelist;
    String type;
    // Comma-separated ids of the services checked now; unchecking a box takes its id out
    String checkvalue = "";
    InternetConnectionClass check = new InternetConnectionClass();

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate and again each time the screen comes back, so the username is asked
        // for each time, and only when internetConnection reports a connection.
        if (check.internetConnection(context)) {
            runUsernameAsync();
        }
    }

    /**
     * UserInfo.user_name is read once, when the activity object is built.
     */
    String[] strupline = {"Select Upline", UserInfo.user_name};

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activation_layout);
        // Called after setContentView because the checkbox and text views it looks up exist only
        // once the layout is inflated.
        addListenerOnChkIos();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            String title = "Activation";
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(title);
            SpannableString set = new SpannableString(title);
            // The span covers the whole title, from 0 to its length, and this styled title
            // replaces the plain one set just above.
            set.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(set);
        }
        Operator operator=new Operator();
        // The role list comes from Operator and replaces the empty list made by the field
        // initializer.
        list=operator.getUserRole();

        {
        edtname = (EditText) findViewById(R.id.edt_name);
        UserName = (TextView) findViewById(R.id.txt_username);
        edtmobile = (EditText) findViewById(R.id.edt_mobileno);
        edtshopname = (EditText) findViewById(R.id.edt_shop);
        edtemail = (EditText) findViewById(R.id.edt_email);
        edtpannumber = (EditText) findViewById(R.id.edt_panno);
        edtAdharNumber = (EditText) findViewById(R.id.edt_adhar);
        register = (Button) findViewById(R.id.btn_submit);
        reset = (Button) findViewById(R.id.btn_cancel);
        spUpline = (Spinner) findViewById(R.id.sp_upline);
        sprole = (Spinner) findViewById(R.id.sp_role);
        edtaddress = (EditText) findViewById(R.id.edt_address);
        // Hidden here, but both branches below make it visible again.
        spUpline.setVisibility(View.GONE);
        }   if (UserInfo.usertype.equals("DISTRIBUTER")) {
            strUpline = UserInfo.user_name;
            spUpline.setVisibility(View.VISIBLE);
            // The first removal shifts later roles down by one, so the second removes the role
            // that was at index 4: with roles a, b, c, d, e, what remains is a, c, d.
            list.remove(1);
            list.remove(3);
            ArrayAdapter<Upline> adapter = new ArrayAdapter<Upline>(this, android.R.layout.simple_spinner_dropdown_item, list);
            sprole.setAdapter(adapter);
        } else {
            spUpline.setVisibility(View.VISIBLE);
            ArrayAdapter<Upline> adapter = new ArrayAdapter<Upline>(this, android.R.layout.simple_spinner_dropdown_item, list);
            sprole.setAdapter(adapter);
        }

        sprole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected role's id replaces strUpline, including the distributor's preset
                // user name, and the upline list is then fetched for that role.
                Upline upline = (Upline) sprole.getSelectedItem();
                strUpline = upline.getId();
                Log.i("strUpline", strUpline);
                if (check.internetConnection(context)) {
                    runUplineAsync();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spUpline.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the upline adapter field, which getUplineResult creates together with a
                // listener that replaces this one.
                strUpline = upline.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registration();
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears name, mobile, PAN number, address and the role choice; shop name,
                // email, the checkbox states and checkvalue are left as they are.
                edtname.setText("");
                edtmobile.setText("");

                edtpannumber.setText("");
                edtaddress.setText("");
                sprole.setSelection(0);

                edtname.setError(null);
                edtmobile.setError(null);
                edtpannumber.setError(null);
                edtaddress.setError(null);

                // Only the service message texts are cleared here, not the checkboxes that
                // produced them.
                txt_mobile.setText("");
                txt_dth.setText("");
                txt_postpaid.setText("");

            }
        });


    }

    /**
     * With delegate set to this activity, the upline reply is handed to getUplineResult.
     */
    public void runUplineAsync() {
        UplineAsync uplineAsync = new UplineAsync();
        uplineAsync.delegate = this;
        uplineAsync.execute(UserInfo.recharge_id, UserInfo.regid, strUpline);
    }

    /**
     * Checks run in form order and stop at the first failure, which gets an error and focus; true
     * comes back only when every check passes.
     */
    public boolean validation() {
        boolean valid = false;

        if (edtname.getText().toString().trim().equals("")) {

            edtname.setError("Please enter name");
            edtname.requestFocus();

        } else if (edtshopname.getText().toString().trim().equals("")) {

            edtshopname.setError("Please enter shop name");
            edtshopname.requestFocus();

        } else if (edtaddress.getText().toString().trim().equals("")) {

            edtaddress.setError("Please enter address");
            edtaddress.requestFocus();

        } else if (edtmobile.getText().toString().length() < 10) {

            edtmobile.setError("Please enter valid mobile number");
            edtmobile.requestFocus();

        } else if (edtemail.getText().toString().trim().equals("")) {

            edtemail.setError("Please enter mail id");
            edtemail.requestFocus();

        } else if (edtpannumber.getText().toString().trim().equals("")) {

            edtpannumber.setError("Please enter number");
            edtpannumber.requestFocus();

        } else if (sprole.getSelectedItemPosition() < 1) {

            Toast.makeText(ActivationActivity.this, "Please select role", Toast.LENGTH_SHORT).show();
            sprole.requestFocus();

        } else {

            valid = true;

        }

        return valid;
    }


    /**
     * With delegate set to this activity, the reply is handed to getUsername.
     */
    private void runUsernameAsync() {
        UserNameForActivationAsync userNameForActivationAsync = new UserNameForActivationAsync();
        userNameForActivationAsync.delegate = this;
        userNameForActivationAsync.execute(UserInfo.recharge_id, UserInfo.regid);
    }

    /**
     * A null reply does nothing, an empty array shows a toast, and for a longer array each
     * object's UserName is written in turn, so the last one stays. A parse error is only printed.
     */
    @Override
    public void getUsername(String name) {
        try {
            if (name != null) {
                JSONArray jsonArray = new JSONArray(name);
                if (jsonArray.length() == 0) {
                    Toast.makeText(ActivationActivity.this, "Wrong responce", Toast.LENGTH_LONG).show();
                } else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        UserName.setText(jo.getString("UserName"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The trimmed values saved into the str_ fields are what Registartiontask sends; mobile, PAN
     * number and role are read again from the views when the request is built.
     */
    public void registration() {
        if (validation()) {
            str_name = edtname.getText().toString().trim();
            str_shopname = edtshopname.getText().toString().trim();
            str_email = edtemail.getText().toString().trim();
            str_pannumber = edtpannumber.getText().toString().trim();
            str_role = sprole.getSelectedItem().toString().trim();
            str_address = edtaddress.getText().toString().trim();
            str_userName = UserName.getText().toString().trim();

            AlertDialog.Builder builder = new AlertDialog.Builder(ActivationActivity.this);
            builder.setTitle("Confirm");

            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage("Are you sure to activate this user ?");


            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The task starts only when internetConnection returns true.
                    if (check.internetConnection(context)) {
                        new Registartiontask().execute();
                    }
                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Wires the mobile, DTH and postpaid boxes to service ids 1, 2 and 4; the other declared
     * checkboxes and texts are not looked up in this method.
     */
    public void addListenerOnChkIos() {

        chk_mobile = (CheckBox) findViewById(R.id.chk_mobile);
        chk_dth = (CheckBox) findViewById(R.id.chk_dth);
        chk_postpaid = (CheckBox) findViewById(R.id.chk_postpaid);

        txt_mobile = (TextView) findViewById(R.id.txt_mobile);
        txt_dth = (TextView) findViewById(R.id.txt_dth);
        txt_postpaid = (TextView) findViewById(R.id.txt_postpaid);

        chk_mobile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (((CheckBox) v).isChecked()) {
                    // Each getService request keeps the type it was started with, so its reply
                    // lands in the text of the box that asked for it.
                    type = "1";
                    // Example: starting from an empty string, checking mobile and then postpaid
                    // gives ",1,4"; unchecking mobile then turns it into ",4". The ids are single
                    // digits, so ",1" matches only this box's entry.
                    checkvalue = checkvalue + "," + type;
                    if (check.internetConnection(context)) {
                        new getService().execute();
                    }
                } else {
                    checkvalue = checkvalue.replace(",1", "");
                    txt_mobile.setText("");
                }

            }
        });
        chk_dth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    type = "2";
                    checkvalue = checkvalue + "," + type;
                    if (check.internetConnection(context)) {
                        new getService().execute();
                    }
                } else {
                    checkvalue = checkvalue.replace(",2", "");
                    txt_dth.setText("");
                }
            }
        });
        chk_postpaid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {

                    type = "4";
                    checkvalue = checkvalue + "," + type;
                    if (check.internetConnection(context)) {
                        new getService().execute();
                    }
                } else {
                    checkvalue = checkvalue.replace(",4", "");
                    txt_postpaid.setText("");
                }

            }
        });

    }

    /**
     * A null result shows nothing. Every element fills the three arrays, but the dialog shows only
     * the first element's status, username and password.
     */
    void parseJSONActivation(String result) {
        try {
            if (result != null) {

                JSONArray jsonArray = new JSONArray(result);
                if (jsonArray.length() == 0) {
                    Toast.makeText(ActivationActivity.this, "Wrong responce", Toast.LENGTH_LONG).show();
                } else {
                    status = new String[jsonArray.length()];
                    username = new String[jsonArray.length()];
                    password = new String[jsonArray.length()];

                    // If any element lacks one of the three keys, getString throws and the catch
                    // below shows only the first element's Status.
                    try {

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jo = jsonArray.getJSONObject(i);
                            status[i] = jo.getString("Status");
                            username[i] = jo.getString("UserName");
                            password[i] = jo.getString("Password");

                        }

                        AlertDialog alertDialog = new AlertDialog.Builder(
                                this).create();
                        alertDialog.setTitle("Alert Dialog");
                        JSONObject jo = jsonArray.getJSONObject(0);
                        alertDialog.setMessage("Status : " + jo.getString("Status") + "\nUserName : " + jo.getString("UserName") + "\nPassword : " + jo.getString("Password"));
                        alertDialog.setIcon(R.mipmap.ic_launcher);
                        // The handler is empty, so pressing OK just closes the dialog.
                        alertDialog.setButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {


                                    }
                                });

                        alertDialog.show();

                    } catch (Exception e) {
                        // Response without the expected fields: show its status only
                        JSONObject jo = jsonArray.getJSONObject(0);
                        Toast.makeText(getApplicationContext(), jo.getString("Status"), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (JSONException je) {
            Log.e("JSONError", je.getMessage());
            Toast.makeText(ActivationActivity.this, "Wrong responce", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * The type picks which service text shows the reply; a type other than 1, 2 or 4 changes
     * nothing. An empty reply from a failed request clears that text.
     */
    void showServiceMessage(String result, String type) {
        if (result != null) {
            try {
                switch (type) {
                    case "1":
                        txt_mobile.setText(result);
                        break;
                    case "2":
                        txt_dth.setText(result);
                        break;
                    case "4":
                        txt_postpaid.setText(result);
                        break;
                }

            } catch (Exception je) {
                Log.e("JSONError", je.getMessage());
                je.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts one service id to ShowServiceMessage and hands the reply to showServiceMessage on the
     * UI thread, together with the type saved when the task was made.
     */
    public class getService extends AsyncTask<Void, Void, String> {
        // The box's service id when it was clicked, not the type a later click stores
        String type = ActivationActivity.this.type;

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            // Lines of the reply are appended without separators; if the request fails partway,
            // whatever was read so far, possibly nothing, is returned.
            StringBuilder result = new StringBuilder();
            try {
                URL url = new URL(UserInfo.COMMON_URL + "UserRegistration.asmx/ShowServiceMessage");
                // The builder is used only to form-encode the body, so the query comes out as, for
                // example, serviceId=1.
                Uri.Builder builder = new Uri.Builder().appendQueryParameter("serviceId", type);
                Log.i("ServiceType", type);
                String query = builder.build()
                        .getEncodedQuery();
                urlConnection = (HttpURLConnection) url.openConnection();
                Log.e("urll", url.toString());
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setRequestMethod("POST");
                // Output has to be enabled before getOutputStream can send the form body with this
                // POST.
                urlConnection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                wr.writeBytes(query);
                wr.flush();
                wr.close();
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                urlConnection.disconnect();
            }
            return result.toString();
        }

        @Override
        protected void onPostExecute(String msg) {
            showServiceMessage(msg, type);
        }
    }

    /**
     * Posts the activation form to UserActivation and hands the reply to parseJSONActivation;
     * AadharNo is always sent empty and ActiveServices is checkvalue as built, for example ",1,4".
     */
    public class Registartiontask extends AsyncTask<Void, Void, String> {

        HttpURLConnection urlConnection;

        @Override
        protected String doInBackground(Void... params) {
            StringBuilder result = new StringBuilder();
            try {
                URL url = new URL(UserInfo.COMMON_URL + "UserRegistration.asmx/UserActivation");
                // Every parameter is form-encoded by the builder, so values with spaces or symbols
                // go out escaped in the POST body.
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("Name", str_name)
                        .appendQueryParameter("UserName", str_userName)
                        .appendQueryParameter("ShopName", str_shopname)
                        .appendQueryParameter("MobileNo", edtmobile.getText().toString())
                        .appendQueryParameter("Address", str_address)
                        .appendQueryParameter("EmailId", str_email)
                        .appendQueryParameter("Role", sprole.getSelectedItem().toString())
                        .appendQueryParameter("UplineId", retid)
                        .appendQueryParameter("PanNo", edtpannumber.getText().toString())
                        .appendQueryParameter("AadharNo", "")
                        .appendQueryParameter("ActiveServices", checkvalue);
                String query = builder.build()
                        .getEncodedQuery();
                urlConnection = (HttpURLConnection) url.openConnection();
                Log.e("urll", url.toString());
                Log.e("urll", url.toString());
                Log.e("UplineId", strUpline);
                Log.e("ActiveServices", checkvalue);
                // Same request setup as getService: a form-encoded POST whose body is written
                // before the reply is read.
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                wr.writeBytes(query);
                wr.flush();
                wr.close();
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                urlConnection.disconnect();
            }
            // An empty result makes new JSONArray throw in parseJSONActivation, which shows
            // "Wrong responce".
            return result.toString();
        }

        @Override
        protected void onPostExecute(String msg) {
            parseJSONActivation(msg);
        }
    }

    /**
     * Builds one "<id> <name>" label per returned upline and sets a new adapter and listener on
     * the upline spinner, replacing the ones from onCreate.
     */
    @Override
    public void getUplineResult(ArrayList<UplinePojo> uplinePojos) {
        int i = 0;
        uplinelist = new String[uplinePojos.size()];
        for (UplinePojo uplinePojo : uplinePojos) {
            // Example: userId 102 with NAME "Shop A" becomes "102 Shop A".
            uplinelist[i] = uplinePojo.getUserId() + " " + uplinePojo.getNAME();
            i++;
        }
        // simple_spinner_item draws the closed spinner and the dropdown resource draws the open
        // list.
        upline = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, uplinelist);
        upline.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUpline.setAdapter(upline);
        spUpline.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Entries are "<id> <name>"; keep only the id
                retid = uplinelist[position];
                // Splitting on spaces and keeping the first piece gives the id even when the name
                // has spaces: "102 Shop A" gives "102".
                String[] splitid = retid.split(" ");
                retid = splitid[0];
                Log.i("Upline ID", retid);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }
}
