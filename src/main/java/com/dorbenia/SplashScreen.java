/*
 * Decides where the app goes at start-up from the saved login preferences. When both the saveLogin
 * and logoutStatus flags are set, it copies the stored user fields into UserInfo's static fields.
 * It then opens MainActivity in a new task for the ADMIN, DISTRIBUTER or Retailer user types.
 * Otherwise a background thread waits about two seconds and then opens LoginActivity, unless the
 * back key has cleared the shared _active flag first. The preferences and their editor are kept in
 * public static fields for other code to use.
 */
package com.dorbenia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

public class SplashScreen extends Activity {

    /**
     * onBackPressed writes this flag on the UI thread and the splash thread reads it; volatile
     * makes the change visible to that thread.
     */
    protected volatile boolean _active = true;
    protected int _splashTime = 2000; // time to display the splash screen in ms
    public static SharedPreferences loginPreference;
    public static SharedPreferences.Editor loginEditor;
    private Boolean saveLogin = true;
    private Boolean logutStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        loginPreference = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        saveLogin = loginPreference.getBoolean("saveLogin", false);
        logutStatus = loginPreference.getBoolean("logoutStatus", false);
        loginEditor = loginPreference.edit();

        // Both flags default to false, so with nothing saved the splash-and-login path is taken.
        if (saveLogin && logutStatus) {
            UserInfo.loginflag = true;
            UserInfo.usertype = loginPreference.getString("userType", "");
            UserInfo.name = loginPreference.getString("Name", "");
            UserInfo.mobileno = loginPreference.getString("Mobile_Number", "");
            UserInfo.user_name = loginPreference.getString("UserName", "");
            UserInfo.recharge_id = loginPreference.getString("RechargeID", "");
            UserInfo.regid = loginPreference.getString("Regid", "");
            UserInfo.password = loginPreference.getString("password", "");
            String user = UserInfo.user_name;
            Log.e("USER", user);

            // All three known user types open the same screen with the same extras. Any other
            // stored type starts nothing, and this activity stays open.
            if (UserInfo.usertype.equalsIgnoreCase("ADMIN")) {
                Intent homeintent = new Intent(this, MainActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("type", "GPRS");
                homeintent.putExtras(bundle);
                homeintent.addCategory(Intent.CATEGORY_HOME);

                homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeintent);
                finish();

            } else if (UserInfo.usertype.equalsIgnoreCase("DISTRIBUTER")) {
                Intent homeintent = new Intent(this, MainActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("type", "GPRS");
                homeintent.putExtras(bundle);
                homeintent.addCategory(Intent.CATEGORY_HOME);

                homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeintent);
                finish();


            } else if (UserInfo.usertype.equalsIgnoreCase("Retailer")) {
                Intent homeintent = new Intent(this, MainActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("type", "GPRS");
                homeintent.putExtras(bundle);
                homeintent.addCategory(Intent.CATEGORY_HOME);

                homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeintent);
                finish();

            }

        } else {
            Thread splashTread = new Thread() {
                @Override
                public void run() {
                    int waited = 0;
                    try {
                        // The loop polls in 500 ms steps, so a full wait is four sleeps totalling
                        // 2000 ms. Once _active turns false, the loop ends at its next check.
                        while (_active && (waited < _splashTime)) {
                            sleep(500);
                            if (_active) {
                                waited += 500;
                            }
                        }
                    } catch (Exception e) {

                    } finally {
                        // The finally block runs even if the sleep is interrupted. When back was
                        // pressed only finish() runs, so no login screen opens.
                        if (_active) {
                            startActivity(new Intent(SplashScreen.this,
                                    LoginActivity.class));
                            UserInfo.loginflag1 = false;
                            overridePendingTransition(R.anim.fadeout, R.anim.fadeout);
                        }
                        finish();
                    }
                }
            };
            splashTread.start();
        }


    }

    @Override
    public void onBackPressed() {
        _active = false;
        super.onBackPressed();
        finish();
    }
}
