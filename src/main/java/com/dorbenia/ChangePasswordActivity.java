/*
 * Screen for changing the login password. The change button validates the three fields, checks the
 * network, requires new and confirm passwords to match after trimming, then sends old and new
 * password with the UserInfo ids. The reply arrives in getStatus, which shows the returned message
 * and, on confirm, clears the fields and opens the login screen. A checkbox switches all three
 * fields between hidden and visible text.
 */
package com.dorbenia;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorbenia.AsyncTasks.ChangePasswordAsync;
import com.dorbenia.Interface.IStatusResponce;
import com.dorbenia.Json.ForgetPasswordPojo;
import com.dorbenia.Json.StatusResponcePojo;

import java.util.ArrayList;

public class ChangePasswordActivity extends AppCompatActivity implements IStatusResponce {
    EditText edtOldPass, edtNewPass, edtConfirmPass;
    Button btnChange, btnCancel;
    CheckBox chkshow;
    /**
     * Filled from the fields, trimmed, on each change click before the task starts.
     */
    String OldPass, NewPass, ConfirmPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_layout_change_password);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            String title = "Change Password";
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(title);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
        }


        edtOldPass = (EditText) findViewById(R.id.edt_oldpass);
        edtNewPass = (EditText) findViewById(R.id.edt_newpass);
        edtConfirmPass = (EditText) findViewById(R.id.edt_confpass);
        btnChange = (Button) findViewById(R.id.btn_change);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        chkshow = (CheckBox) findViewById(R.id.chk_show);
        // Registers the checkbox listener once; the box's state at start is not applied to the
        // fields.
        ShowPassword();
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields stop here, with an error on the first one.
                if (changepassvalidation()) {

                    OldPass = edtOldPass.getText().toString().trim();
                    NewPass = edtNewPass.getText().toString().trim();
                    ConfirmPass = edtConfirmPass.getText().toString().trim();
                    /*checking the connectivity */
                    ConnectivityManager conMan = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

                    // A missing mobile network gives null, which never equals CONNECTED, so wifi
                    // alone decides.
                    NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? null : conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                    NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

                    if (mobile == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTED) {
                        // The match is checked only after connectivity, on trimmed text: new "abc
                        // " and confirm "abc" count as equal. With no network the network message
                        // shows even when they differ.
                        if (NewPass.equals(ConfirmPass))
                        {
                            runChangePasswordAsynk();
                        } else {
                            Toast.makeText(ChangePasswordActivity.this, "Enter correct password", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(ChangePasswordActivity.this, "No Network Connection ", Toast.LENGTH_LONG).show();
                    }

                }

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Clear();
            }
        });
    }

    /* Validate the password fields */
    public boolean changepassvalidation() {
        // Fields are checked top to bottom; text of only spaces counts as empty.
        boolean check = false;

        if (edtOldPass.getText().toString().trim().equals("")) {
            edtOldPass.setError("Please enter old password");
            edtOldPass.requestFocus();

        } else if (edtNewPass.getText().toString().trim().equals("")) {
            edtNewPass.setError("Please enter new password");
            edtNewPass.requestFocus();
        } else if (edtConfirmPass.getText().toString().trim().equals("")) {
            edtConfirmPass.setError("Please enter confirm password");
            edtConfirmPass.requestFocus();

        } else {
            check = true;
        }

        return check;
    }

    /* Toggle showing the password on edittext fields */
    public void ShowPassword() {
        chkshow.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Is the view now checked?
                boolean checked = ((CheckBox) v).isChecked();

                // Both states keep TYPE_CLASS_TEXT and swap only the password variation, so all
                // three fields change together.
                if (checked) {
                    // Show Only Text
                    edtOldPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    edtNewPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    edtConfirmPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    // Hide Password
                    edtOldPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edtNewPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edtConfirmPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

    }


    /* Clear all fields*/
    public void Clear() {
        // The show-password checkbox keeps its state.
        edtOldPass.setText("");
        edtNewPass.setText("");
        edtConfirmPass.setText("");
        edtOldPass.requestFocus();
    }

    /* change password async call*/

    public void runChangePasswordAsynk() {
        // Arguments go as old password, new password, recharge_id, regid; the reply comes back to
        // getStatus through the delegate.
        ChangePasswordAsync changePasswordAsyncTask = new ChangePasswordAsync();
        changePasswordAsyncTask.delegate = this;
        changePasswordAsyncTask.execute(OldPass, NewPass, UserInfo.recharge_id, UserInfo.regid);

    }

    /* If status is received show confirm dialog */

    @Override
    public void getStatus(ArrayList<StatusResponcePojo> result) {
        // Stays null when the list is empty, and the success dialog then shows no text.
        String Status = null;
        // Only a null result takes the error branch; any non-null list gets the success style,
        // whatever the status says. The last item's status wins.
        if (result != null) {
            for (StatusResponcePojo res : result) {
                Status = res.getStatus();

            }
            new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Message")
                    .setCustomImage(R.mipmap.ic_launcher)
                    .setContentText(Status)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            edtOldPass.setText("");
                            edtNewPass.setText("");
                            edtConfirmPass.setText("");
                            edtOldPass.requestFocus();
                            // The login screen opens on top; this activity is not finished here.
                            Intent loginintent = new Intent(ChangePasswordActivity.this,LoginActivity.class);
                            startActivity(loginintent);

                        }
                    })
                    .show();
        } else
        {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Message")
                    .setCustomImage(R.mipmap.ic_launcher)
                    .setContentText("Data not found")
                    .show();
        }

    }

    @Override
    public void getForgetPassword(ArrayList<ForgetPasswordPojo> statuslist) {

    }

    @Override
    public void getForgetPassErrorMessage(String result) {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {
            case android.R.id.home:
                // The up arrow closes the screen, then the superclass still handles the item.
                finish();

                break;



        }

        return super.onOptionsItemSelected(item);
    }
}
