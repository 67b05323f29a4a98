/*
 * Moves money from the logged-in user's wallet to a downline member's wallet. On every resume, if
 * a mobile or Wi-Fi network is connected, it fetches the sender balance and the downline list
 * through async tasks, whose results come back through the ICheckBalance and IBalTransDownline
 * callbacks. The downline list feeds both the receiver autocomplete and opList. Pressing send
 * checks the form, resolves the receiver from opList, asks for confirmation and then opens a
 * username/password dialog. WalletToWalletAsync runs only after those credentials match UserInfo
 * and a network is up, and its IWalletToWallet callback reports the status and resets the form.
 */
package com.dorbenia.MoneyTransfer;

import android.app.Dialog;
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorbenia.Adapter.AutoCompleteAdapterMemeber;
import com.dorbenia.AsyncTasks.BalTransDownlineAsync;
import com.dorbenia.AsyncTasks.CheckBalanceAsync;
import com.dorbenia.AsyncTasks.WalletToWalletAsync;
import com.dorbenia.Interface.IBalTransDownline;
import com.dorbenia.Interface.ICheckBalance;
import com.dorbenia.Interface.IWalletToWallet;
import com.dorbenia.Json.BalTransDownlinePojo;
import com.dorbenia.Json.GetBalancePojo;
import com.dorbenia.Json.StatusResponcePojo;
import com.dorbenia.R;
import com.dorbenia.UserInfo;

import java.util.ArrayList;

/**
 * Acts as the delegate of all three async tasks, so each task's result arrives in one of the
 * get... callback methods below.
 */
public class WalletToWalletTransfer extends AppCompatActivity implements ICheckBalance, IBalTransDownline, IWalletToWallet {
    AutoCompleteTextView edtReceiverName;
    TextView txtSenderBalance, txtSenderName, txtName, txtMobileNo;
    EditText edtAmount;
    Button btnSend;

    Context context = this;
    /**
     * retid and name are set twice, once when a suggestion is picked and again on send; the values
     * from send are the ones passed to the transfer.
     */
    String retid, name, mobNo, Amount;

    /**
     * Holds DownlineMemberDetails copies of the last downline list; it is cleared before each
     * refill, so repeated resumes do not pile up duplicates.
     */
    ArrayList<DownlineMemberDetails> opList = new ArrayList<DownlineMemberDetails>();
    ArrayAdapter<DownlineMemberDetails> adapter;
    String[] retailer_id;
    String Username, Password, type;

    /**
     * Created anew by each gotoValidation; clr and the transfer callback dismiss it and clear its
     * fields, so they rely on gotoValidation having run first.
     */
    Dialog dialog;
    EditText edtUsername, edtPassword;
    Button btnValidate, btnCancel;

    @Override
    public void getWallwtToWalletResponse(ArrayList<StatusResponcePojo> walltoWalletlist) {
        // Each status entry gets its own alert and triggers the same reset; the second dismiss
        // inside clr acts on a dialog that is already dismissed.
        for (StatusResponcePojo st : walltoWalletlist) {
            String status = st.getStatus();
            new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Message")
                    .setCustomImage(R.mipmap.ic_launcher)
                    .setContentText(status)
                    .show();
            dialog.dismiss();
            clr();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ConnectivityManager connectionManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getNetworkInfo for the mobile type can return null on devices without a mobile radio, so
        // the state falls back to null and only Wi-Fi can pass the check.
        NetworkInfo.State mobile = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? null : connectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState(); //mobile
        NetworkInfo.State wifi = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();  //wifi
        // Without a connection neither task starts, so the balance text and the receiver
        // suggestions keep whatever they last showed.
        if (mobile == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTED) {
            runCheckBalanceAsync();
            runDownLineAsync();
        } else {
            Toast.makeText(context, "No Network Connection ", Toast.LENGTH_LONG).show();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_to_wallet_transfer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            String title = "Wallet To Wallet";
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(title);
            //change ActionBar title color
            SpannableString set = new SpannableString(title);
            // Colours the whole title white, from index 0 up to its length.
            set.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(set);
        }

        edtReceiverName = (AutoCompleteTextView) findViewById(R.id.edtReceiverName);
        txtSenderName = (TextView) findViewById(R.id.txtSenderName);
        txtSenderBalance = (TextView) findViewById(R.id.txtSenderBal);
        txtName = (TextView) findViewById(R.id.txtName);
        txtMobileNo = (TextView) findViewById(R.id.txtMobNo);
        edtReceiverName.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is built from the raw BalTransDownlinePojo list in
                // getBalTransDownlineList, which is why the item can be cast to that type.
                BalTransDownlinePojo object = (BalTransDownlinePojo) parent.getItemAtPosition(position);
                retid = object.getRegid();
                String nam = object.getName();
                // Display names are expected as a name, a hyphen and a mobile number: "Name-98765"
                // gives name "Name" and mobNo "98765", and any text after a second hyphen is
                // dropped.
                String s[] = nam.split("-");
                name = s[0];
                mobNo = s[1];

                txtName.setText(name);
                txtMobileNo.setText(mobNo);
                Log.e("retid", retid);

            }
        });


        txtSenderName.setText(UserInfo.user_name);
        edtAmount = (EditText) findViewById(R.id.edtamount);

        btnSend = (Button) findViewById(R.id.btn_transfer);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // validation only checks that both fields are non-blank; it checks neither the
                // amount's format nor whether the receiver text came from the list.
                if (validation()) {
                    Amount = edtAmount.getText().toString().trim();
                    // The receiver is the loaded member whose name the field now shows, or none.
                    DownlineMemberDetails receiver = DownlineMemberDetails.named(opList, edtReceiverName.getText().toString().trim());
                    // Looking the receiver up again by the text now in the field overrides the
                    // retid set on item click, so edited text maps to its own member or to null;
                    // name keeps only the part before the first hyphen.
                    retid = receiver == null ? null : receiver.getId();
                    name = receiver == null ? null : receiver.getName().split("-")[0];

                    // Confirming does not send the transfer yet; it only opens the credential
                    // dialog.
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Please Confirm")
                            .setCustomImage(R.mipmap.ic_launcher)
                            .showCancelButton(true)
                            .setCancelText("Cancel")
                            .setContentText("Receiver Name: " + name + "\n" + "Amount: " + Amount)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    gotoValidation();
                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                }


            }
        });


    }

    private void runDownLineAsync() {
        BalTransDownlineAsync down = new BalTransDownlineAsync();
        down.delegate = this;
        // Uses the logged-in user's recharge_id and regid as the task arguments; the result
        // arrives in getBalTransDownlineList.
        down.execute(UserInfo.recharge_id, UserInfo.regid);
    }

    private void gotoValidation() {

        // Builds a new dialog on every confirmation and replaces the previous reference held in
        // the dialog field.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        dialog.setContentView(R.layout.dialog_validation_password);
        dialog.show();


        Toolbar toolbar = (Toolbar) dialog.findViewById(R.id.toolbar);
        // Binds the dialog's toolbar as the activity's action bar, so from here on
        // getSupportActionBar refers to that toolbar rather than the one set up in onCreate.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            String title = "Validation";
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(title);
            //change ActionBar title color
            SpannableString set = new SpannableString(title);
            set.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(set);
        }


        edtUsername = (EditText) dialog.findViewById(R.id.edtUserName);
        edtPassword = (EditText) dialog.findViewById(R.id.edtPasseord);

        btnValidate = (Button) dialog.findViewById(R.id.btn_validate);
        btnCancel = (Button) dialog.findViewById(R.id.btn_clear);

        btnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ValidationPass()) {

                    Username = edtUsername.getText().toString().trim();
                    Password = edtPassword.getText().toString().trim();

                    // Compares the credentials with the values held in UserInfo on the device; a
                    // mismatch shows an error and leaves the dialog open for another try.
                    if (Username.equals(UserInfo.user_name) && Password.equals(UserInfo.password)) {
                        ConnectivityManager connectionManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                        NetworkInfo.State mobile = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? null : connectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState(); //mobile
                        NetworkInfo.State wifi = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();  //wifi
                        // This is the same network test as in onResume; without a connection the
                        // transfer is not sent and the dialog stays open.
                        if (mobile == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTED) {
                            runWalletToWalletAsync();
                        } else {
                            Toast.makeText(context, "Internet connection is not available", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Message")
                                .setCustomImage(R.mipmap.ic_launcher)
                                .setContentText("Please enter correct username password")
                                .show();
                    }


                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the whole form, not just the credentials, so the receiver and
                // amount must be entered again.
                dialog.dismiss();
                clr();
            }
        });
    }

    /**
     * Resets both the credential fields and the transfer form; edtUsername, edtPassword and dialog
     * exist only after gotoValidation, so this must not run before it.
     */
    private void clr() {
        edtUsername.setText("");
        edtPassword.setText("");
        dialog.dismiss();
        edtReceiverName.setText("");
        edtAmount.setText("");
        txtName.setText("");
        txtMobileNo.setText("");
        edtReceiverName.requestFocus();
    }

    public boolean validation() {
        boolean valid = false;
        // Fields are trimmed, so whitespace alone counts as empty; the first empty field gets the
        // error and focus, and the fields after it are not checked.
        if (edtReceiverName.getText().toString().trim().equals("")) {
            edtReceiverName.setError("Enter receiver name");
            edtReceiverName.requestFocus();
        } else if (edtAmount.getText().toString().trim().equals("")) {
            edtAmount.setError("Enter amount");
            edtAmount.requestFocus();
        } else {
            valid = true;
        }
        return valid;
    }

    public boolean ValidationPass() {
        boolean valid = false;
        // Unlike validation, these fields are not trimmed here: whitespace passes this check and
        // is trimmed only before the UserInfo comparison.
        if (edtUsername.getText().toString().equals("")) {
            edtUsername.setError("Enter user name");
            edtUsername.requestFocus();
        } else if (edtPassword.getText().toString().equals("")) {
            edtPassword.setError("Enter password");
            edtPassword.requestFocus();
        } else {
            valid = true;
        }
        return valid;
    }

    public void runCheckBalanceAsync() {
        CheckBalanceAsync chkbal = new CheckBalanceAsync();
        chkbal.delegate = this;
        // Its result arrives in getCurrentBalance.
        chkbal.execute(UserInfo.recharge_id, UserInfo.regid);
    }

    private void runWalletToWalletAsync() {
        WalletToWalletAsync wallet = new WalletToWalletAsync();
        wallet.delegate = this;
        // retid and Amount are the values captured in the send click; retid is null when no loaded
        // member matched the receiver text.
        wallet.execute(UserInfo.recharge_id, UserInfo.regid, retid, Amount);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button finishes the activity; every other item falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();// close this activity and return to the previous activity (if there is any)
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated main menu show.
        return true;
    }

    @Override
    public void getCurrentBalance(ArrayList<GetBalancePojo> currentbalancelist) {
        // Each entry overwrites the label, so the last entry wins and an empty list leaves the old
        // text; a balance of 1500.0 shows as "1500.0".
        for (GetBalancePojo g : currentbalancelist) {
            Double b = g.getCURRENTBALANCE();

            String bala = String.valueOf(b);
            txtSenderBalance.setText(bala);
        }
    }

    @Override
    public void getBalTransDownlineList(ArrayList<BalTransDownlinePojo> dwnlineList) {
        // Suggestions come from the BalTransDownlinePojo list itself, while opList keeps id and
        // name copies for the lookup on send.
        AutoCompleteAdapterMemeber adapter = new AutoCompleteAdapterMemeber(context, R.layout.autocomplete_text, dwnlineList);
        opList.clear();
        for (BalTransDownlinePojo member : dwnlineList) {
            opList.add(new DownlineMemberDetails(member.getRegid(), member.getName()));
        }
        edtReceiverName.setAdapter(adapter);
        // Suggestions start to appear after one typed character.
        edtReceiverName.setThreshold(1);
    }
}
