/*
 * Shows one button per service and starts the matching screen when a button is tapped. The
 * fragment is its own click listener, so onClick tells the buttons apart by view id. The recharge
 * buttons go through openRecharge, while the electricity and wallet buttons start their screens
 * with no extras.
 */
package com.dorbenia.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorbenia.MoneyTransfer.WalletToWalletTransfer;
import com.dorbenia.R;
import com.dorbenia.Recharge.ElectricityBillPayActivity;
import com.dorbenia.Recharge.RechargeActivity;

/**
 * The home screen: a button for each service. The four recharges open RechargeActivity with the
 * type from the arguments, the buttonname it compares and the rechargetype it sends.
 */
public class RechargeFragment extends Fragment implements View.OnClickListener {
    /**
     * Taken from the arguments when the view is made and forwarded unchanged on every recharge
     * tap.
     */
    String type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recharge, container, false);
        // The fragment must be created with arguments, because getArguments is dereferenced
        // directly.
        type = getArguments().getString("type");
        v.findViewById(R.id.btn_mobile).setOnClickListener(this);
        v.findViewById(R.id.btn_dth).setOnClickListener(this);
        v.findViewById(R.id.btn_postpaid).setOnClickListener(this);
        v.findViewById(R.id.btn_datacard).setOnClickListener(this);
        v.findViewById(R.id.btn_electricity).setOnClickListener(this);
        v.findViewById(R.id.btn_wallet).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each recharge button maps to a pair; the DTH button, for example, passes buttonname Dth
        // and rechargetype DTH.
        if (id == R.id.btn_mobile) {
            openRecharge("Mobile", "MOBILE");
        } else if (id == R.id.btn_dth) {
            openRecharge("Dth", "DTH");
        } else if (id == R.id.btn_postpaid) {
            openRecharge("Postpaid", "POSTPAID");
        } else if (id == R.id.btn_datacard) {
            openRecharge("Datacard", "DATACARD");
        } else if (id == R.id.btn_electricity) {
            startActivity(new Intent(getActivity(), ElectricityBillPayActivity.class));
        } else if (id == R.id.btn_wallet) {
            startActivity(new Intent(getActivity(), WalletToWalletTransfer.class));
        }
    }

    /**
     * Puts the three values in a Bundle under fixed keys, which the started screen must look up by
     * these exact names.
     */
    private void openRecharge(String buttonname, String rechargetype) {
        Intent intent = new Intent(getActivity(), RechargeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("buttonname", buttonname);
        bundle.putString("rechargetype", rechargetype);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
