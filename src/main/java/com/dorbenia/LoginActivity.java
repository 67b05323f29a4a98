/*
 * Collects a username and password, confirms the device is online, and hands the credentials plus
 * the device id to LoginUserAsync. The task reports back through getLoginDetails or
 * getLoginErrorMessage. On success the returned account fields are copied into static UserInfo
 * fields and MainActivity is started. The preferences file "loginPrefs" holds the credentials and
 * account fields while the remember checkbox is ticked and is wiped otherwise. A dialog offers a
 * password reset through ForgetPasswordAsync, whose result arrives at getForgetPassword or
 * getForgetPassErrorMessage.
 */
package com.dorbenia;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorbenia.AsyncTasks.ForgetPasswordAsync;
import com.dorbenia.AsyncTasks.LoginUserAsync;
import com.dorbenia.Interface.ILoginUser;
import com.dorbenia.Interface.IStatusResponce;
import com.dorbenia.Json.ForgetPasswordPojo;
import com.dorbenia.Json.LoginDetailsPojo;
import com.dorbenia.Json.StatusResponcePojo;

import java.util.ArrayList;

/**
 * Acts as the delegate of both async tasks, so the overridden callbacks below run when those tasks
 * finish.
 */
public class LoginActivity extends Activity implements ILoginUser, IStatusResponce {

    EditText edt_Username, edt_Password;
    Button btn_Login, btn_Clear,btn_ForgetPassword,btn_Reset;
    ProgressDialog pDialog;
    private CheckBox saveLoginCheckBox;
    private Boolean saveLogin;
    private Boolean registerKey;
    /**
     * Static and assigned in onCreate, so it is null until a LoginActivity has been created; the
     * editor below belongs to this preferences object.
     */
    public static SharedPreferences loginPreference;
    public static SharedPreferences.Editor loginEditor;
    Context context=this;

    /* Forget password*/
    EditText edt_Uname,edt_MobNo;
    Dialog dialog;
    String FUname,FMobNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        // Runs before the views are bound. When READ_PHONE_STATE is already held, UserInfo.IMEI is
        // filled at once; otherwise it is filled only after the user answers the request. A login
        // tapped before that answer sends whatever IMEI value UserInfo already held.
        CheckPermission();

        edt_Username = (EditText) findViewById(R.id.edt_username);
        edt_Password = (EditText) findViewById(R.id.edt_password);
        btn_Login = (Button) findViewById(R.id.btn_login);
        btn_Clear = (Button) findViewById(R.id.btn_clear);
        btn_ForgetPassword=(Button)findViewById(R.id.btn_forgetpass);
        saveLoginCheckBox = (CheckBox) findViewById(R.id.chk_login);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait....");
        pDialog.setIndeterminate(true);
        pDialog.setIndeterminateDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
        pDialog.setCancelable(false);

        loginPreference = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        loginEditor = loginPreference.edit();

        // When saveLogin is stored as true, the fields are prefilled from the stored strings and
        // the checkbox is ticked; "" is the fallback for a missing key.
        saveLogin = loginPreference.getBoolean("saveLogin", false);
        registerKey = loginPreference.getBoolean("isGCMRegister", false);
        if (saveLogin == true) {
            edt_Username.setText(loginPreference.getString("username", ""));
            edt_Password.setText(loginPreference.getString("password", ""));
            saveLoginCheckBox.setChecked(true);
        }

        btn_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The trimmed text goes into both USERNAME/PASSWORD and loginId/password, so both
                // pairs hold the same values. A field holding only spaces counts as empty.
                UserInfo.USERNAME = edt_Username.getText().toString().trim();
                UserInfo.PASSWORD = edt_Password.getText().toString().trim();
                UserInfo.loginId = UserInfo.USERNAME;
                UserInfo.password = UserInfo.PASSWORD;
                if (UserInfo.USERNAME.length() == 0) {
                    edt_Username.setError("Please enter username");
                    edt_Username.requestFocus();
                } else if (UserInfo.PASSWORD.length() == 0) {
                    edt_Password.setError("Please enter the password");
                    edt_Password.requestFocus();
                } else {
                    // A ticked box stores saveLogin and the credentials. An unticked box clears
                    // every key in loginPrefs, including the account fields written by
                    // getLoginDetails.
                    if (saveLoginCheckBox.isChecked()) {
                        loginEditor.putBoolean("saveLogin", true);
                        loginEditor.putString("username", UserInfo.USERNAME);
                        loginEditor.putString("password", UserInfo.PASSWORD);
                        loginEditor.commit();
                    } else {
                        loginEditor.clear();
                        loginEditor.commit();
                    }

                    ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); //mobile checking
                    // The mobile state is null on devices without a mobile network, and the check
                    // below then depends on wifi alone.
                    NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? null : conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();

                        /* wifi checking*/
                    NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

                    // One CONNECTED transport is enough. The progress dialog is non-cancelable and
                    // is dismissed only in the two login callbacks.
                    if ((mobile == NetworkInfo.State.CONNECTED) || (wifi == NetworkInfo.State.CONNECTED)) {
                        runLoginAsynk();
                        pDialog.show();
                    } else {
                        Toast.makeText(context, "No Network Connection ", Toast.LENGTH_LONG).show();
                    }
                }
            }

        });


        btn_Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_Username.setText("");
                edt_Password.setText("");
                edt_Username.requestFocus();
            }
        });

        btn_ForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on every tap. btn_Clear is reassigned to the dialog's
                // cancel button, so after this the field no longer refers to the screen's clear
                // button.
                dialog = new Dialog(LoginActivity.this, R.style.ThemeWithCorners);
                dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
                dialog.setContentView(R.layout.activity_forget);
                dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.mipmap.ic_launcher);
                dialog.setTitle("Reset Password");

                btn_Reset=(Button)dialog.findViewById(R.id.btn_forget);
                btn_Clear=(Button)dialog.findViewById(R.id.btn_cancel);
                edt_Uname=(EditText)dialog.findViewById(R.id.edt_memberid);
                // The mobile-number field is bound to the id edt_password inside the
                // activity_forget layout.
                edt_MobNo=(EditText)dialog.findViewById(R.id.edt_password);

                dialog.show();

                btn_Reset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        FUname=edt_Uname.getText().toString().trim();
                        FMobNo=edt_MobNo.getText().toString().trim();
                        // Emptiness is tested on the raw text, while runForgetPasswordAsynk sends
                        // the trimmed copies.
                        if(edt_Uname.getText().length()==0)
                        {
                            edt_Uname.setError("Enter member id");
                            edt_Uname.requestFocus();
                        }
                        else if(edt_MobNo.getText().length()==0)
                        {
                            edt_MobNo.setError("Enter registered mobile no");
                            edt_MobNo.requestFocus();
                        }
                        else
                        {
                            // FUname and FMobNo are assigned above, before this call, because the
                            // task reads them from these fields.
                            runForgetPasswordAsynk();
                            dialog.dismiss();
                        }
                    }
                });

                btn_Clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only hides this dialog instance; the next tap on the forget button
                        // builds a fresh one.
                        dialog.hide();
                    }
                });

            }
        });

    }

    /**
     * Sends USERNAME, PASSWORD and IMEI in that order. The delegate is set before execute so the
     * result reaches this activity's callbacks.
     */
    public void runLoginAsynk() {
        LoginUserAsync loginUserAsync = new LoginUserAsync();
        loginUserAsync.delegate = this;
        loginUserAsync.execute(UserInfo.USERNAME,  UserInfo.PASSWORD, UserInfo.IMEI);
        Log.e("usernamepassworddevice id", UserInfo.user_name + " " + UserInfo.IMEI);
    }

///////////////////////// check permission ///////////////////////////

    public void CheckPermission() {
        if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestReadPhoneStatePermission();
        } else {
            doPermissionGrantedStuffs();
        }

    }

    private void requestReadPhoneStatePermission() {
        // Both branches below make the same request with code 0; onRequestPermissionsResult does
        // not check the code.
        int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 0;
        if (ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this,
                Manifest.permission.READ_PHONE_STATE)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is read because a single permission is requested. A denial leaves
        // UserInfo.IMEI unchanged.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            doPermissionGrantedStuffs();
        }
    }

    public void doPermissionGrantedStuffs() {
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs READ_PHONE_STATE, so this method is reached only once that permission
        // is held or granted.
        UserInfo.IMEI = tm.getDeviceId();
        Log.e("Imei", String.valueOf(UserInfo.IMEI));
    }



    /*
     ***************  Login Functions *******************
     */

    @Override
    public void getLoginDetails(ArrayList<LoginDetailsPojo> logindetaillist) {
        // The login progress dialog is dismissed first, whatever the outcome.
        pDialog.dismiss();
        try {
            // A null list is swapped for an empty one so the loop is skipped. With several
            // entries, the last entry's values end up in UserInfo and the preferences.
            for (LoginDetailsPojo pojo : logindetaillist == null ? new ArrayList<LoginDetailsPojo>() : logindetaillist) {
                UserInfo.usertype = pojo.getUserType();
                UserInfo.name = pojo.getName();
                UserInfo.mobileno = pojo.getMobileNumber();
                UserInfo.user_name = pojo.getUserName();
                UserInfo.recharge_id = pojo.getRechargeID();
                UserInfo.regid = pojo.getRegid();

                Log.e("user name", UserInfo.user_name);

                // The account fields and logoutStatus true are kept only while the box is ticked.
                // Otherwise the whole file, credentials included, is cleared.
                if (saveLoginCheckBox.isChecked()) {
                    loginEditor.putString("userType", pojo.getUserType());
                    loginEditor.putString("Name", pojo.getName());
                    loginEditor.putString("Mobile_Number", pojo.getMobileNumber());
                    loginEditor.putString("UserName", pojo.getUserName());
                    loginEditor.putString("RechargeID", pojo.getRechargeID());
                    loginEditor.putString("Regid", pojo.getRegid());
                    loginEditor.putBoolean("logoutStatus", true);
                    loginEditor.commit();
                } else {
                    loginEditor.clear();
                    loginEditor.commit();
                }
            }
            try {
                // A null list means no account: the fields are cleared for another try and no
                // error dialog appears. Any non-null list, even an empty one, opens MainActivity
                // with "type" set to "GPRS".
                if (logindetaillist == null) {
                    edt_Username.setText("");
                    edt_Password.setText("");
                    edt_Username.requestFocus();
                } else {
                    UserInfo.loginflag = false;
                    Intent homeintent = new Intent(this, MainActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("type", "GPRS");
                    homeintent.putExtras(bundle);

                    startActivity(homeintent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Any exception while copying fields leads to getLoginErrorMessage, so it shows the
            // same error dialog as a failed request.
            Log.e("JSONError", String.valueOf(e.getMessage()));
            getLoginErrorMessage(e.getMessage());
        }

    }

    @Override
    public void getLoginErrorMessage(String message) {
        pDialog.dismiss();

        StatusResponcePojo statusResponcePojo = new StatusResponcePojo();
        statusResponcePojo.getStatus();

        // The message argument is not shown; the dialog always uses this fixed text.
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Oops...").setContentText("Enter correct login details")
                .show();

    }

    /**
     * Empty body: status results are not acted on in this activity.
     */
    @Override
    public void getStatus(ArrayList<StatusResponcePojo> result) {

    }

    /////////////////////// Forget password ///////////////////////////////////

    public void runForgetPasswordAsynk() {
        ForgetPasswordAsync forgetPasswordAsync = new ForgetPasswordAsync();
        forgetPasswordAsync.delegate = this;
        // Sends the member id first, then the mobile number.
        forgetPasswordAsync.execute(FUname, FMobNo);
    }

    @Override
    public void getForgetPassword(ArrayList<ForgetPasswordPojo> statuslist) {
        // Status keeps the last entry's text. An empty list still shows the success dialog, with
        // null content.
        String Status = null;
        for (ForgetPasswordPojo pojo : statuslist) {
            Status = pojo.getStatus();
        }
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText("Message")
                .setContentText(Status)
                .show();
    }

    @Override
    public void getForgetPassErrorMessage(String result) {
        ForgetPasswordPojo forgetPasswordPojo = new ForgetPasswordPojo();
        forgetPasswordPojo.getStatus();
        // The result argument is not displayed; the dialog uses fixed wording.
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Oops...")
                .setContentText("Please,Enter correct Details")
                .show();
    }
}
