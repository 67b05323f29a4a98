/*
 * Checks MainActivity as LoginActivity opens it and gives other tests openMain and select to reach
 * it and its drawer. Tests cover the drawer header's user and balance, and the items a retailer
 * must not see. They also cover logout's confirmation, the chosen fragment surviving recreation,
 * the balance dialog, and the money transfer screen's recent list.
 */
package com.dorbenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.dorbenia.Fragment.ReportFragment;
import com.dorbenia.MoneyTransfer.BalanceTransferActivity;

public class MainActivityTest extends AppTestCase {
    /**
     * CURRENT_BALANCE is a JSON number, and 500.0 is the text the screens must show for it.
     */
    static final String BALANCE = "[{\"CURRENT_BALANCE\":500.0,\"MIN_BAL\":0,\"MOBILE_NUMBER\":\"9800000002\",\"UserType\":\"DISTRIBUTER\",\"CUR_TRANS_AMT\":0}]";

    /** MainActivity as LoginActivity starts it. */
    static MainActivity openMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("type", "GPRS");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Delivers replies to requests made while the screen opened, such as GetBalance.
        idle();
        return main;
    }

    static void select(MainActivity main, int item) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Calls the listener directly rather than tapping the drawer, then idles so whatever the
        // item posted has run.
        main.onNavigationItemSelected(menu.findItem(item));
        idle();
    }

    @Test
    public void drawerHeaderShowsUserAndBalance() {
        server.reply("AndroidRecharge.asmx/GetBalance", BALANCE);
        MainActivity main = openMain();
        // 2 is the regid AppTestCase sets, so the balance request uses UserInfo.regid.
        assertEquals("2", server.form("AndroidRecharge.asmx/GetBalance").get("RegIdNo"));
        // The header shows UserInfo.user_name, set to dist1 in AppTestCase, in capitals.
        assertEquals("DIST1", ((TextView) main.findViewById(R.id.nav_view).findViewById(R.id.txtId)).getText().toString());
        assertEquals("Balance : 500.0", MainActivity.txt_Balance.getText().toString());
    }

    @Test
    public void retailerSeesNoMoneyTransferOrActivation() {
        // Set before openMain because the menu is prepared as the screen opens.
        UserInfo.usertype = "RETAILER";
        Menu menu = ((NavigationView) openMain().findViewById(R.id.nav_view)).getMenu();
        assertFalse(menu.findItem(R.id.nav_moneytrans).isVisible());
        assertFalse(menu.findItem(R.id.nav_activation).isVisible());
        assertTrue(menu.findItem(R.id.nav_report).isVisible());
    }

    @Test
    public void logoutAsksThenOpensLogin() {
        MainActivity main = openMain();
        select(main, R.id.nav_logout);
        assertEquals("Are you sure to exit?", sweet().getContentText());
        confirm();
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Main must finish itself after starting the login screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void chosenScreenStaysAfterRotation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", "GPRS")).setup();
        select(controller.get(), R.id.nav_report);
        // recreate tears the activity down and rebuilds it with its saved state, as rotation does;
        // the report fragment must still fill content_main afterwards.
        controller.recreate();
        idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof ReportFragment);
    }

    @Test
    public void balanceItemShowsTheBalanceInADialog() {
        MainActivity main = openMain();
        // Queued after openMain so it serves the request the balance item makes.
        server.reply("AndroidRecharge.asmx/GetBalance", BALANCE);
        select(main, R.id.nav_balance);
        assertEquals("Your current balance is Rs.500.0", sweet().getContentText());
    }

    @Test
    public void moneyTransferOpensTheTransferScreenWithItsRecentTransfers() {
        server.reply("AndroidRecharge.asmx/LastFiveRecharge", "[" + row("DEBIT", "12/01/2026 9:05:12 AM", "1") + "]");
        select(openMain(), R.id.nav_moneytrans);
        Intent next = nextStarted();
        assertEquals(BalanceTransferActivity.class.getName(), next.getComponent().getClassName());
        BalanceTransferActivity transfer = Robolectric.buildActivity(BalanceTransferActivity.class, next).setup().get();
        idle();
        // The recent list must be requested with this RechargeType, and the single queued row must
        // give one list item.
        assertEquals("BALANCETRANSFER", server.form("AndroidRecharge.asmx/LastFiveRecharge").get("RechargeType"));
        assertEquals(1, ((ListView) transfer.findViewById(R.id.reachlistMessages)).getAdapter().getCount());
    }
}
