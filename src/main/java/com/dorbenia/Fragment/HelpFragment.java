/*
 * Contact screen with a tappable phone number and email address. On each view creation it requests
 * CALL_PHONE when READ_PHONE_STATE is not granted. Tapping the number places a call only when
 * CALL_PHONE is granted, and tapping the email opens a chooser for a plain-text send.
 */
package com.dorbenia.Fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbenia.R;

public class HelpFragment extends Fragment {
    TextView txtPhoneno,txtEmail;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)

    {
        View v = inflater.inflate(R.layout.fragment_about,container,false);
        // The request runs before the views are bound, and since the check is on READ_PHONE_STATE,
        // it is made again on every creation while that permission is missing.
        CheckPermission();

        txtPhoneno = (TextView) v.findViewById(R.id.txtphnno);
        txtEmail = (TextView) v.findViewById(R.id.txtemail);
        txtPhoneno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown text is trimmed and prefixed with +91: text 12345 gives tel:+9112345.
                Intent mob = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+91"+txtPhoneno.getText().toString().trim()));

                    // Without the grant the tap does nothing and shows no message.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
                    {
                        startActivity(mob);
                    }
            }
        });


        txtEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                // EXTRA_EMAIL takes an array of addresses; unlike the phone number, this text is
                // not trimmed.
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{txtEmail.getText().toString()});
                i.putExtra(Intent.EXTRA_SUBJECT, "subject of email");
                i.putExtra(Intent.EXTRA_TEXT, "body of email");
                try {
                    // The chooser lets the user pick an app; when none can handle the intent, the
                    // exception is caught and a toast is shown instead.
                    startActivity(Intent.createChooser(i, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        return v;
    }
    public void CheckPermission()
    {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestCallPhonePermission();
            }
    }
    private void requestCallPhonePermission() {
        // Because the request goes through the activity, the result with code 0 arrives in the
        // activity's onRequestPermissionsResult, not in this fragment.
        int MY_PERMISSIONS_REQUEST_CALL_PHONE=0;

        // Both branches make the same request, so the rationale check does not change what
        // happens.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.CALL_PHONE)) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
        }
    }
    public void doPermissionGrantedStuffs() {
        TelephonyManager tManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
