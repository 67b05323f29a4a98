/*
 * Drives the activation screen under Robolectric against canned server replies. server.reply sets
 * what an endpoint answers, and server.form gives the form posted to it, or null before any post.
 * Each test starts from the screen opened through the drawer, then fills fields, clicks, and
 * checks the posted forms, dialogs and toasts.
 */
package com.dorbenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class ActivationActivityTest extends AppTestCase {
    ActivationActivity activity;

    @Before
    public void openFromDrawer() {
        // Both replies are set before the screen opens. The user name request runs during setup;
        // the upline reply answers the role choice later.
        server.reply("UserRegistration.asmx/getUserName", "[{\"UserName\":\"DB1005\"}]");
        server.reply("UserRegistration.asmx/getUpline", "[{\"UserId\":\"2\",\"NAME\":\"SURESH PATEL\"}]");
        MainActivityTest.select(MainActivityTest.openMain(), R.id.nav_activation);
        activity = Robolectric.buildActivity(ActivationActivity.class, nextStarted()).setup().get();
        // Lets the startup request finish and its reply reach the screen.
        idle();
    }

    private void type(int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** Fills the form in, taps Activate and answers YES. */
    private void activate() {
        ((Spinner) activity.findViewById(R.id.sp_role)).setSelection(2);
        idle();
        type(R.id.edt_name, "NEHA JAIN");
        type(R.id.edt_shop, "JAIN MOBILES");
        type(R.id.edt_address, "MG ROAD");
        type(R.id.edt_mobileno, "9800000005");
        type(R.id.edt_email, "neha@example.com");
        type(R.id.edt_panno, "ABCDE1234F");
        // Registered before the click, so the post after YES gets this reply.
        server.reply("UserRegistration.asmx/UserActivation", "[{\"Status\":\"User activated successfully\",\"UserName\":\"DB1005\",\"Password\":\"482913\"}]");
        click(activity.findViewById(R.id.btn_submit));
        // Nothing has been posted yet, because Activate only opens a confirmation dialog.
        assertNull(server.form("UserRegistration.asmx/UserActivation"));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void completeFormActivatesTheMember() {
        assertEquals("DB1005", ((TextView) activity.findViewById(R.id.txt_username)).getText().toString());

        Spinner role = (Spinner) activity.findViewById(R.id.sp_role);
        assertEquals(3, role.getCount());
        role.setSelection(2);
        idle();
        // Role position 2 is sent to getUpline as userTypeID 3.
        assertEquals("3", server.form("UserRegistration.asmx/getUpline").get("userTypeID"));
        assertEquals("2 SURESH PATEL", ((Spinner) activity.findViewById(R.id.sp_upline)).getSelectedItem());

        server.reply("UserRegistration.asmx/ShowServiceMessage", "Mobile recharge: 9 operators");
        click(activity.findViewById(R.id.chk_mobile));
        // Checking the mobile box asks for its service message with serviceId 1 and shows the
        // reply beside the box.
        assertEquals("1", server.form("UserRegistration.asmx/ShowServiceMessage").get("serviceId"));
        assertEquals("Mobile recharge: 9 operators", ((TextView) activity.findViewById(R.id.txt_mobile)).getText().toString());

        activate();
        Map<String, String> form = server.form("UserRegistration.asmx/UserActivation");
        assertEquals("DB1005", form.get("UserName"));
        assertEquals("RETAILER", form.get("Role"));
        assertEquals("2", form.get("UplineId"));
        // Each checked service id is appended after a comma, so mobile alone gives ,1.
        assertEquals(",1", form.get("ActiveServices"));
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        // The result dialog shows Status, UserName and Password as Key : value lines.
        assertEquals("Status : User activated successfully\nUserName : DB1005\nPassword : 482913",
                org.robolectric.Shadows.shadowOf(result).getMessage().toString());
    }

    @Test
    public void onlyTheServicesLeftCheckedAreActivated() {
        server.reply("UserRegistration.asmx/ShowServiceMessage", "DTH recharge: 7 operators");
        click(activity.findViewById(R.id.chk_mobile));
        click(activity.findViewById(R.id.chk_dth));
        click(activity.findViewById(R.id.chk_mobile));
        click(activity.findViewById(R.id.chk_dth));
        // Mobile ends unchecked after two taps and DTH ends checked after three, so only id 2 is
        // sent.
        click(activity.findViewById(R.id.chk_dth));
        activate();
        assertEquals(",2", server.form("UserRegistration.asmx/UserActivation").get("ActiveServices"));
    }

    @Test
    public void failedActivationIsReported() {
        // Pointing the base at port 1 of the loopback address makes the activation post fail after
        // setup has finished, and the screen reports the failure by toast.
        UserInfo.COMMON_URL = "http://127.0.0.1:1/WebServices/";
        activate();
        assertEquals("Wrong responce", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyNameIsFlagged() {
        click(activity.findViewById(R.id.btn_submit));
        assertEquals("Please enter name", ((EditText) activity.findViewById(R.id.edt_name)).getError().toString());
        // No dialog appears, which shows the name check runs before the confirmation.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
