/*
 * Asks the user to confirm leaving as soon as the view is requested, and returns a null view. No
 * dismisses the dialog and starts MainActivity with type GPRS; Yes starts LoginActivity without
 * dismissing the dialog first.
 */
package com.dorbenia.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorbenia.LoginActivity;
import com.dorbenia.MainActivity;

public class LogoutFragment extends Fragment{
    String type;
    @Nullable
    @Override
public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = null;
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
            .setTitleText("Confirm")
                .setContentText("Are you sure to exit?")
                .setCancelText("No")
                .setConfirmText("Yes")
            .showCancelButton(true)

                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        final Intent homeintent = new Intent(getActivity(), MainActivity.class);
                        Bundle bundle = new Bundle();
                        // The extra carries the same "GPRS" value that BalanceTransferFragment
                        // requires in its arguments before it sends a transfer.
                        bundle.putString("type", "GPRS");
                        homeintent.putExtras(bundle);
                        startActivity(homeintent);
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        final Intent logout = new Intent(getActivity(), LoginActivity.class);
                        // With CLEAR_TOP, if a LoginActivity is already in the task, every
                        // activity above it is finished so the login screen is on top again;
                        // otherwise a new one is started.
                        logout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(logout);

                    }
                })
            .show();




        return v;
    }
}
