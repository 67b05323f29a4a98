/*
 * Changes the signed-in user's password. On creation the buttons are wired and ShowPassword
 * attaches the visibility checkbox. The change click checks that the three fields are non-empty,
 * stores their trimmed text in fields and checks for a network. Only when new and confirm match
 * does runChangePasswordAsynk send the old and new passwords with the session ids. The reply
 * returns through getStatus, which shows a success dialog with the last status, or an error dialog
 * when no list came back.
 */
package com.dorbenia.Fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorbenia.AsyncTasks.ChangePasswordAsync;
import com.dorbenia.Interface.IStatusResponce;
import com.dorbenia.Json.ForgetPasswordPojo;
import com.dorbenia.Json.StatusResponcePojo;
import com.dorbenia.R;
import com.dorbenia.UserInfo;

import java.util.ArrayList;

public class ChangePasswordFragment extends Fragment implements IStatusResponce{
    CheckBox chkshow;
    EditText edtOldPass,edtNewPass,edtConfirmPass;
    /**
     * Set by the change click and read by runChangePasswordAsynk; ConfirmPass is only compared,
     * never sent.
     */
    String OldPass,NewPass,ConfirmPass;
    Button btnChange,btnCancel;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.new_layout_change_password,container,false);
        edtOldPass = (EditText) v.findViewById(R.id.edt_oldpass);
        edtNewPass = (EditText) v.findViewById(R.id.edt_newpass);
        edtConfirmPass = (EditText) v.findViewById(R.id.edt_confpass);
        btnChange = (Button) v.findViewById(R.id.btn_change);
        btnCancel = (Button) v.findViewById(R.id.btn_cancel);
        chkshow = (CheckBox) v.findViewById(R.id.chk_show);
        // Called after the views are bound, since it registers a listener on chkshow.
        ShowPassword();
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(changepassvalidation())
                {
                    OldPass = edtOldPass.getText().toString().trim();
                    NewPass = edtNewPass.getText().toString().trim();
                    ConfirmPass = edtConfirmPass.getText().toString().trim();

                    final ConnectivityManager conMan = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? null : conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                    NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

                    // The network check comes before the match check, so when offline the user
                    // sees the network message even if the passwords differ.
                    if (mobile == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTED) {

                        // The comparison is on trimmed, case-sensitive text: "abc " and "abc"
                        // match, while "Abc" and "abc" do not. On a mismatch nothing is sent and
                        // the fields keep their text.
                        if (NewPass.equals(ConfirmPass)) {
                            runChangePasswordAsynk();
                        } else {
                            Toast.makeText(getActivity(), "Enter correct password", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getActivity(), "No Network Connection ", Toast.LENGTH_LONG).show();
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

        return v;


    }

    /**
     * Fields are checked in screen order and only the first empty one is flagged; text of only
     * spaces counts as empty, and the old and new fields share one message.
     */
    public boolean changepassvalidation(){
        boolean check;
        if(edtOldPass.getText().toString().trim().equals("")){
            edtOldPass.setError("Please enter password");
            edtOldPass.requestFocus();
            check = false;
        }
        else
        if(edtNewPass.getText().toString().trim().equals("")){
            edtNewPass.setError("Please enter password");
            edtNewPass.requestFocus();
            check = false;
        }
        else
        if(edtConfirmPass.getText().toString().trim().equals("")){
            edtConfirmPass.setError("Please enter confirm password");
            edtConfirmPass.requestFocus();
            check = false;
        }
        else{
            check = true;
        }
        return check;
    }
    public  void ShowPassword()
    {
        chkshow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Is the view now checked?
                boolean checked = ((CheckBox) v).isChecked();

                if (checked)
                {

                    // All three fields switch together, so they always share one visibility state.
                    edtOldPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    edtNewPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    edtConfirmPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);


                }
                else
                {

                    // Hidden-password input masks the typed characters again.
                    edtOldPass.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edtNewPass.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edtConfirmPass.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);

                }
            }
        });

    }

    public  void Clear()
    {
        // The checkbox is left as it is, so the chosen visibility stays after clearing.
        edtOldPass.setText("");
        edtNewPass.setText("");
        edtConfirmPass.setText("");
        edtOldPass.requestFocus();
    }

    public void runChangePasswordAsynk()
    {
        ChangePasswordAsync changePasswordAsync = new ChangePasswordAsync();
        changePasswordAsync.delegate = this;
        // Argument order is old password, new password, session recharge id, session regid; the
        // reply is delivered here through delegate.
        changePasswordAsync.execute(OldPass,NewPass,UserInfo.recharge_id,UserInfo.regid);
    }
    @Override
    public void getStatus(ArrayList<StatusResponcePojo> result) {


        // With a non-null but empty list Status stays null, and the success dialog is still shown
        // with that as its text.
        String Status = null;
        if(result!=null)
        {
            for(StatusResponcePojo pojo:result)
            {
                // Only the last entry's status is kept when the list has several.
                Status = pojo.getStatus();
            }

            new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Message")
                    .setCustomImage(R.mipmap.ic_launcher)
                    .setContentText(Status)
                    .show();
        }
        else
        {
            // A null list shows an error dialog instead; no field is cleared in either case.
            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Message")
                    .setCustomImage(R.mipmap.ic_launcher)
                    .setContentText("Data not found")
                    .show();
        }
    }

    /**
     * IStatusResponce also requires the forget-password callbacks; this screen ignores them.
     */
    @Override
    public void getForgetPassword(ArrayList<ForgetPasswordPojo> statuslist) {

    }

    @Override
    public void getForgetPassErrorMessage(String result) {

    }
}
