/*
 * Hosts the drawer screen shown after login. The drawer header shows the user name and balance,
 * and the content area swaps between RechargeFragment and ReportFragment, each given a bundle with
 * "type" set to "GPRS". Other drawer items start separate activities or confirm a logout that
 * returns to LoginActivity. CheckBalanceAsync runs on every resume and when the balance item is
 * picked, and the checkBalance flag decides whether getCurrentBalance updates the header or shows
 * a dialog. It reads UserInfo fields that LoginActivity fills, so it needs a completed login.
 */
package com.dorbenia;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorbenia.AsyncTasks.CheckBalanceAsync;
import com.dorbenia.Fragment.RechargeFragment;
import com.dorbenia.Fragment.ReportFragment;
import com.dorbenia.Interface.ICheckBalance;
import com.dorbenia.Json.GetBalancePojo;
import com.dorbenia.MoneyTransfer.BalanceTransferActivity;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, ICheckBalance {
    /**
     * Static header views, reassigned in each onCreate, so they refer to the drawer of the most
     * recently created MainActivity.
     */
    public static TextView txt_Balance,txt_Usename;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    Bundle bundle;
    NavigationView navigationView;
    Context context=this;
    Double GetBalance;
    String Balance;
    /**
     * True only from a drawer balance request until the next onResume, which sets it back to
     * false.
     */
    boolean checkBalance= false;

    @Override
    protected void onResume() {
        super.onResume();
        // Reset first so the balance fetched on resume goes into the header, not a dialog, even if
        // an earlier drawer request left the flag true.
        checkBalance= false;

        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); //mobile checking
        // The mobile state is null on devices without a mobile network, and only wifi then
        // decides.
        NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? null : conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();

                        /* wifi checking*/
        NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

        if ((mobile == NetworkInfo.State.CONNECTED) || (wifi == NetworkInfo.State.CONNECTED)) {
            runCheckBalanceAsync();
        } else {
            Toast.makeText(context, "No Network Connection ", Toast.LENGTH_LONG).show();
        }



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //////////////////////////// Balance update ////////////////////////////
        View header = navigationView.getHeaderView(0);
        txt_Balance = (TextView) header.findViewById(R.id.txtbalance);
        txt_Usename = (TextView) header.findViewById(R.id.txtId);

        toolbar.setLogo(R.mipmap.ic_launcher);
        new ActionBarDrawerToggle( this, drawer, toolbar,  R.string.app_name, R.string.app_name);

        bundle = new Bundle();
        bundle.putString("type", "GPRS");

            // user_name comes from the login response, and toUpperCase is called on it directly,
            // so it must be set before this activity starts.
            String name= UserInfo.user_name;
            Log.e("Mainactivity user", name);
            txt_Usename.setText(name.toUpperCase());


        // Only when the container is empty: after recreation the FragmentManager has already
        // restored the previous fragment, and adding one here would replace the user's screen.
        if (getSupportFragmentManager().findFragmentById(R.id.content_main) == null) {
            RechargeFragment rechargefragment = new RechargeFragment();
            // initfragment must run first because it creates the fragmentTransaction used on the
            // next lines.
            initfragment();
            rechargefragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.content_main, rechargefragment);
            fragmentTransaction.commit();

        }

        /*Hide menu item for retailer*/
        if(UserInfo.usertype.equals("RETAILER"))
        {
            // Only for a user type exactly equal to "RETAILER" are the money-transfer and
            // activation items hidden.
            hideItem();
        }


        setSupportActionBar(toolbar);
        // setSupportActionBar runs first so the toolbar acts as the action bar. This toggle is
        // then registered as the drawer listener and synced, which shows the drawer icon.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();


    }

    /*Hide menu item for retailer*/
    private void hideItem()
    {
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        Menu nav_Menu = navigationView.getMenu();
        nav_Menu.findItem(R.id.nav_moneytrans).setVisible(false);
        nav_Menu.findItem(R.id.nav_activation).setVisible(false);
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; otherwise it asks for confirmation before leaving.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);

        } else {

            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Confirm")
                    .setContentText("Are you sure to exit?")
                    .setCancelText("No")
                    .setConfirmText("Yes")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            Intent logout = new Intent(context, LoginActivity.class);
                            // CLEAR_TOP brings an existing LoginActivity in the task forward and
                            // removes the activities above it; finish also ends this one.
                            logout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(logout);
                            finish();
                        }
                    }).show();
        }
    }


    @Override

    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu, so the toolbar shows no option items.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity, and the call still falls through to super.
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // These are separate ifs rather than else-ifs; the ids are distinct, so at most one branch
        // runs for a tap.
        if (id == R.id.nav_recharge) {
            RechargeFragment rechargefragment = new RechargeFragment();
            initfragment();
            rechargefragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.content_main, rechargefragment);
            fragmentTransaction.commit();
        }

        if (id == R.id.nav_report) {
            ReportFragment reportfragment = new ReportFragment();
            initfragment();
            reportfragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.content_main, reportfragment);
            fragmentTransaction.commit();
        }

        if (id == R.id.nav_balance) {
            // Set before the network check, so when offline the flag stays true until the next
            // onResume.
            checkBalance= true;
            ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); //mobile checking
            NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? null : conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();

                        /* wifi checking*/
            NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

            if ((mobile == NetworkInfo.State.CONNECTED) || (wifi == NetworkInfo.State.CONNECTED)) {
                runCheckBalanceAsync();
            } else {
                Toast.makeText(context, "No Network Connection ", Toast.LENGTH_LONG).show();
            }

        }

        if (id == R.id.nav_activation) {
            Intent activation = new Intent(this, ActivationActivity.class);
            startActivity(activation);
        }

        if (id == R.id.nav_moneytrans) {
            Intent balTransfer = new Intent(this, BalanceTransferActivity.class);
            // Passes the "type" bundle plus the button-name and recharge-type strings to
            // BalanceTransferActivity.
            balTransfer.putExtras(bundle);
            balTransfer.putExtra("buttonname", "BalanceTransfer");
            balTransfer.putExtra("rechargetype", "BALANCETRANSFER");
            startActivity(balTransfer);
        }

        if (id == R.id.nav_changepass) {
            Intent changePassword = new Intent(this, ChangePasswordActivity.class);
            startActivity(changePassword);
        }

        if (id == R.id.nav_help) {
            Intent help = new Intent(this, HelpActivity.class);
            startActivity(help);
        }

        if (id == R.id.nav_logout) {
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Confirm")
                    .setContentText("Are you sure to exit?")
                    .setCancelText("No")
                    .setConfirmText("Yes")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            Intent logout = new Intent(context, LoginActivity.class);
                            logout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(logout);
                            finish();
                        }
                    }).show();
        }

        // The drawer is closed for every item, including when a logout dialog has just been shown.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Begins a fresh transaction on every call, because a committed transaction cannot be
     * committed again.
     */
    private void initfragment() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
    }
/////////////////////////////// CheckBalance //////////////////////////

    public void runCheckBalanceAsync() {
        CheckBalanceAsync checkBalanceAsync = new CheckBalanceAsync();
        checkBalanceAsync.delegate = this;
        // Sends recharge_id and regid, both stored from the login response.
        checkBalanceAsync.execute(UserInfo.recharge_id, UserInfo.regid);
    }

    @Override
    public void getCurrentBalance(ArrayList<GetBalancePojo> ballist) {

        // With several entries the last balance wins. With an empty list, Balance keeps its
        // previous value, which is null before any fetch, so the text shows "null". For example, a
        // balance of 250 becomes "250.0" through String.valueOf on the Double.
        for (GetBalancePojo pojo : ballist) {

            GetBalance = pojo.getCURRENTBALANCE();
            Balance = String.valueOf(GetBalance);
            Log.e("Current balance", Balance);

        }
        // A true flag means the drawer item asked for the balance, so it is shown in a dialog
        // instead of the header; for example, the header would otherwise read "Balance : 250.0".
        if (checkBalance) {
            new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Message")
                    .setCustomImage(R.mipmap.ic_launcher)
                    .setContentText("Your current balance is Rs."+Balance)
                    .show();
        }
        else {
            txt_Balance.setText("Balance : " + Balance);
            Log.i("Balance onresume",Balance);
        }
    }
}
