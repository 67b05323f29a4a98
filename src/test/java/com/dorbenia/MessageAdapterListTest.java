package com.dorbenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.pedant.SweetAlert.SweetAlertDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.dorbenia.Adapter.MessageAdapterList;
import com.dorbenia.Json.LastFiveRechargePojo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/** The rules of the recent-list rows that the recharge and transfer screens show. */
public class MessageAdapterListTest extends AppTestCase {

    private static View rowOf(String status, String dateTime, String txId) {
        ArrayList<LastFiveRechargePojo> rows = new Gson().fromJson("[" + row(status, dateTime, txId) + "]",
                new TypeToken<ArrayList<LastFiveRechargePojo>>() { }.getType());
        Activity activity = Robolectric.setupActivity(Activity.class);
        return new MessageAdapterList(activity, rows).getView(0, null, null);
    }

    /** The rows of one adapter, each bound in turn as a scrolling list does. */
    private static View[] bound(String... rows) {
        ArrayList<LastFiveRechargePojo> list = new Gson().fromJson("[" + String.join(",", rows) + "]",
                new TypeToken<ArrayList<LastFiveRechargePojo>>() { }.getType());
        MessageAdapterList adapter = new MessageAdapterList(Robolectric.setupActivity(Activity.class), list);
        View[] views = new View[rows.length];
        for (int i = 0; i < rows.length; i++) {
            views[i] = adapter.getView(i, null, null);
        }
        return views;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void todayAndOtherDaysShowTheirDateAndTimeWithoutSeconds() {
        String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        View row = rowOf("SUCCESS", today + " 10:15:30 AM", "TX1");
        assertEquals("Today", text(row, R.id.txtdate));
        assertEquals("10:15 AM", text(row, R.id.txttime));
        row = rowOf("SUCCESS", "12/01/2025 9:05:12 PM", "TX1");
        assertEquals("01-Dec-2025", text(row, R.id.txtdate));
        assertEquals("9:05 PM", text(row, R.id.txttime));
        assertEquals("10.00", text(row, R.id.txtamount));
        assertEquals("490.00", text(row, R.id.txtbalance));
    }

    @Test
    public void statusesColourTheirRows() {
        String[] statuses = {"CREDIT", "DEBIT", "PROCESS"};
        String[] backgrounds = {"#367113", "#f50300", "#2196F3"};
        String[] texts = {"#0f9b12", "#ff0000", "#2196F3"};
        for (int i = 0; i < statuses.length; i++) {
            View row = rowOf(statuses[i], "12/01/2025 9:05:12 AM", "TX1");
            assertEquals(Color.parseColor(backgrounds[i]), ((ColorDrawable) row.findViewById(R.id.lintop).getBackground()).getColor());
            assertEquals(Color.parseColor(texts[i]), ((TextView) row.findViewById(R.id.imgsuccess)).getCurrentTextColor());
        }
    }

    @Test
    public void failedRowsOfferNoDispute() {
        assertEquals(View.INVISIBLE, rowOf("FAIL", "12/01/2025 9:05:12 AM", "TX1").findViewById(R.id.btn_dispute).getVisibility());
    }

    @Test
    public void refundedRowExplainsAndFilesNothing() {
        click(rowOf("REFUND", "12/01/2025 9:05:12 AM", "TX1").findViewById(R.id.btn_dispute));
        assertEquals("Dear dist1, Your Recharge For Cust No :9876543210 Rs.10.0 is already Refunded.Please Check Your A1 Recharge "
                + "Added Balance is Rs.490.0 After Recharge Refunded.", sweet().getContentText());
        assertNull(server.form("Complaint.asmx/addComplaint"));
    }

    @Test
    public void successWithATransactionIdFilesTheComplaintAtOnce() {
        click(rowOf("SUCCESS", "12/01/2025 9:05:12 AM", "TX1").findViewById(R.id.btn_dispute));
        assertEquals("TX1", server.form("Complaint.asmx/addComplaint").get("TrxId"));
    }

    @Test
    public void successWithoutTransactionIdOpensTheTicketFormAndFilesOnYes() {
        click(rowOf("SUCCESS", "12/01/2025 9:05:12 AM", "0").findViewById(R.id.btn_dispute));
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals("9876543210", ((TextView) form.findViewById(R.id.edtmobno)).getText().toString());
        assertEquals("Recharge Details", ((TextView) form.findViewById(R.id.edtsubject)).getText().toString());
        click(form.findViewById(R.id.btnAdd));
        assertNull(server.form("Complaint.asmx/addComplaint"));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("SUCCESS", server.form("Complaint.asmx/addComplaint").get("Status"));
    }

    @Test
    public void aDisputeUsesTheTappedRowNotTheLastBoundOne() {
        String day = "12/01/2025 9:05:12 AM";
        View[] rows = bound(row("SUCCESS", day, "TX1"), row("SUCCESS", day, "0"), row("PROCESS", day, "TX3"));
        click(rows[0].findViewById(R.id.btn_dispute));
        assertEquals("TX1", server.form("Complaint.asmx/addComplaint").get("TrxId"));
        assertEquals("SUCCESS", server.form("Complaint.asmx/addComplaint").get("Status"));
        click(rows[1].findViewById(R.id.btn_dispute));
        assertEquals("0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edtregid)).getText().toString());
    }

    @Test
    public void aCommaLocaleStillExplainsARefundAndSendsTheBalanceWithADot() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            View[] rows = bound(row("REFUND", "12/01/2025 9:05:12 AM", "TX1"), row("PROCESS", "12/01/2025 9:05:12 AM", "TX2"));
            click(rows[0].findViewById(R.id.btn_dispute));
            assertEquals("Dear dist1, Your Recharge For Cust No :9876543210 Rs.10.0 is already Refunded.Please Check Your A1 Recharge "
                    + "Added Balance is Rs.490.0 After Recharge Refunded.", sweet().getContentText());
            click(rows[1].findViewById(R.id.btn_dispute));
            assertEquals("490.00", server.form("Complaint.asmx/addComplaint").get("Closebal"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aComplaintReplyThatIsNoListShowsAnError() {
        View row = rowOf("PROCESS", "12/01/2025 9:05:12 AM", "TX1");
        server.reply("Complaint.asmx/addComplaint", "Service unavailable");
        click(row.findViewById(R.id.btn_dispute));
        assertEquals(SweetAlertDialog.ERROR_TYPE, sweet().getAlerType());
        server.reply("Complaint.asmx/addComplaint", "");
        click(row.findViewById(R.id.btn_dispute));
        assertEquals(SweetAlertDialog.ERROR_TYPE, sweet().getAlerType());
    }
}
