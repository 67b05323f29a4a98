/*
 * Each time its view is requested, shows a success dialog with the launcher icon and a fixed
 * balance message, then returns the field v, which no shown code assigns, so the fragment adds no
 * layout of its own.
 */
package com.dorbenia.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorbenia.R;

public class BalanceInquieryFragment extends Fragment {
    View v;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Message")
                .setCustomImage(R.mipmap.ic_launcher)
                .setContentText("Your current balance is Rs.0.00")
                .show();

        return v;
    }
}
