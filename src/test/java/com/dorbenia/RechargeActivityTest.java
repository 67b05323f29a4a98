package com.dorbenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.dorbenia.Recharge.ItemData;
import com.dorbenia.Recharge.RechargeActivity;

import java.util.Map;

public class RechargeActivityTest extends AppTestCase {
    static final String BALANCE = "[{\"CURRENT_BALANCE\":100.0}]";

    /** The recharge screen that the home screen's button opens. */
    static RechargeActivity openFromHome(int button) {
        click(MainActivityTest.openMain().findViewById(button));
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class, nextStarted()).setup().get();
        idle();
        return activity;
    }

    private static void fill(Activity activity, String number, String amount, int operator) {
        ((EditText) activity.findViewById(R.id.edt_mobileno)).setText(number);
        ((EditText) activity.findViewById(R.id.edt_amount)).setText(amount);
        ((Spinner) activity.findViewById(R.id.sp_operator)).setSelection(operator);
        click(activity.findViewById(R.id.btn_recharge));
    }

    @Test
    public void eachServiceOpensWithItsOperators() {
        int[] buttons = {R.id.btn_mobile, R.id.btn_dth, R.id.btn_postpaid, R.id.btn_datacard};
        String[] types = {"MOBILE", "DTH", "POSTPAID", "DATACARD"};
        String[] firstOperators = {"12", "ATD", "ACP", "4"};
        for (int i = 0; i < buttons.length; i++) {
            Spinner operators = (Spinner) openFromHome(buttons[i]).findViewById(R.id.sp_operator);
            assertEquals("-1", ((ItemData) operators.getItemAtPosition(0)).getOpcode());
            assertEquals(firstOperators[i], ((ItemData) operators.getItemAtPosition(1)).getOpcode());
            assertEquals(types[i], server.form("AndroidRecharge.asmx/LastFiveRecharge").get("RechargeType"));
        }
    }

    @Test
    public void validRechargeChecksBalanceConfirmsAndSendsTheOperatorsCode() {
        RechargeActivity activity = openFromHome(R.id.btn_mobile);
        server.reply("AndroidRecharge.asmx/GetBalance", BALANCE);
        server.reply("AndroidRecharge.asmx/Recharge", "Recharge of Rs.10 to 9876543210 (AIRTEL) is successful. Transaction id 1004");
        fill(activity, "9876543210", "10", 2);
        assertEquals("Number: 9876543210\nAmount: 10", sweet().getContentText());
        assertNull(server.form("AndroidRecharge.asmx/Recharge"));
        confirm();
        Map<String, String> form = server.form("AndroidRecharge.asmx/Recharge");
        assertEquals("1", form.get("Operator"));
        assertEquals("9876543210", form.get("MobileNumber"));
        assertEquals("10", form.get("Amount"));
        assertEquals("MOBILE", form.get("Type"));
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, sweet().getAlerType());
        assertEquals("Recharge of Rs.10 to 9876543210 (AIRTEL) is successful. Transaction id 1004", sweet().getContentText());
        assertEquals("", ((EditText) activity.findViewById(R.id.edt_mobileno)).getText().toString());
    }

    @Test
    public void refusedRechargeKeepsTheForm() {
        RechargeActivity activity = openFromHome(R.id.btn_dth);
        server.reply("AndroidRecharge.asmx/GetBalance", BALANCE);
        server.reply("AndroidRecharge.asmx/Recharge", "Recharge not done: invalid number");
        fill(activity, "301234", "50", 2);
        confirm();
        assertEquals(SweetAlertDialog.ERROR_TYPE, sweet().getAlerType());
        assertEquals("301234", ((EditText) activity.findViewById(R.id.edt_mobileno)).getText().toString());
    }

    @Test
    public void failedRechargeIsNotShownAsDone() {
        RechargeActivity activity = openFromHome(R.id.btn_mobile);
        server.reply("AndroidRecharge.asmx/GetBalance", BALANCE);
        fill(activity, "9876543210", "10", 2);
        UserInfo.COMMON_URL = "http://127.0.0.1:1/WebServices/";
        confirm();
        assertEquals(SweetAlertDialog.ERROR_TYPE, sweet().getAlerType());
        assertEquals("9876543210", ((EditText) activity.findViewById(R.id.edt_mobileno)).getText().toString());
    }

    @Test
    public void amountAboveBalanceIsRefusedWithoutARecharge() {
        RechargeActivity activity = openFromHome(R.id.btn_postpaid);
        server.reply("AndroidRecharge.asmx/GetBalance", BALANCE);
        fill(activity, "9876543210", "150", 1);
        assertEquals("Your current balance is lower than recharge amount.", sweet().getContentText());
        assertNull(server.form("AndroidRecharge.asmx/Recharge"));
    }

    @Test
    public void shortMobileNumberIsFlagged() {
        RechargeActivity activity = openFromHome(R.id.btn_mobile);
        fill(activity, "98765", "10", 2);
        assertEquals("Please enter valid number", ((EditText) activity.findViewById(R.id.edt_mobileno)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void amountThatIsNoNumberIsFlagged() {
        RechargeActivity activity = openFromHome(R.id.btn_mobile);
        server.reply("AndroidRecharge.asmx/GetBalance", BALANCE);
        fill(activity, "9876543210", ".", 2);
        assertEquals("Please enter amount", ((EditText) activity.findViewById(R.id.edt_amount)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void recentListLoadsAndADisputeShowsTheTicket() {
        server.reply("AndroidRecharge.asmx/LastFiveRecharge", "[" + row("PROCESS", "12/01/2026 9:05:12 AM", "TX9") + "]");
        RechargeActivity activity = openFromHome(R.id.btn_mobile);
        ListView list = (ListView) activity.findViewById(R.id.reachlistMessages);
        assertEquals(1, list.getAdapter().getCount());
        server.reply("Complaint.asmx/addComplaint", "[{\"Status\":\"Complaint registered for 9876543210. Ticket no 7\"}]");
        View row = list.getAdapter().getView(0, null, list);
        click(row.findViewById(R.id.btn_dispute));
        assertEquals("TX9", server.form("Complaint.asmx/addComplaint").get("TrxId"));
        assertEquals("Complaint Details", sweet().getTitleText());
        assertEquals("Complaint registered for 9876543210. Ticket no 7", sweet().getContentText());
    }

    /** Answers the contact picker's query with one phone number. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"+91 (98765) 43-210"});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pickedContactKeepsItsLastTenDigits() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        RechargeActivity activity = openFromHome(R.id.btn_mobile);
        click(activity.findViewById(R.id.imgphonebook));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "1")));
        assertEquals("9876543210", ((EditText) activity.findViewById(R.id.edt_mobileno)).getText().toString());
    }
}
