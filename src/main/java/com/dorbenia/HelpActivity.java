/*
 * Help screen with a phone number and an email address taken from the layout. Tapping the number
 * places a call with a +91 prefix when call permission is held; tapping the email opens a chooser
 * for sending a plain text message. A permission request runs in onCreate before the views are
 * wired.
 */
package com.dorbenia;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class HelpActivity extends AppCompatActivity {
    TextView txtPhoneno, txtEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_about);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            String title = "Help";
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(title);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
        }

        // Runs before the listeners are set; a grant takes effect on the next tap of the number.
        CheckPermission();
        txtPhoneno = (TextView) findViewById(R.id.txtphnno);
        txtEmail = (TextView) findViewById(R.id.txtemail);
        txtPhoneno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is built from the shown text: text 12345 gives tel:+9112345.
                Intent mob = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "+91" + txtPhoneno.getText().toString().trim()));
                // Without CALL_PHONE granted, the tap does nothing.
                if (ActivityCompat.checkSelfPermission(HelpActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(mob);
                }

            }
        });
        txtEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                // EXTRA_EMAIL takes an array of addresses; here it holds the one shown.
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{txtEmail.getText().toString()});
                i.putExtra(Intent.EXTRA_SUBJECT, "subject of email");
                i.putExtra(Intent.EXTRA_TEXT, "body of email");
                // The chooser call throws ActivityNotFoundException when no app handles the
                // intent; that case gets a toast.
                try {
                    startActivity(Intent.createChooser(i, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(HelpActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    public void CheckPermission() {
        // The request is made when READ_PHONE_STATE is not granted; the request itself asks for
        // CALL_PHONE.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestCallPhonePermission();
        }
    }

    private void requestCallPhonePermission() {

        int MY_PERMISSIONS_REQUEST_CALL_PHONE = 0;
        // Both branches make the same request, with request code 0.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
        }
    }

    public void doPermissionGrantedStuffs() {
        TelephonyManager tManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {
            case android.R.id.home:
                // The up arrow finishes the screen; the superclass still gets the item.
                finish();

                break;



        }

        return super.onOptionsItemSelected(item);
    }
}
