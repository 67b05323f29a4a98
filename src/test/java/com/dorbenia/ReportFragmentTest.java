package com.dorbenia;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;
import java.util.Map;

public class ReportFragmentTest extends AppTestCase {

    /** The Report item of the drawer, then a day picked in its spinner. */
    private ListView pickDay(int day) {
        MainActivity main = MainActivityTest.openMain();
        MainActivityTest.select(main, R.id.nav_report);
        ((Spinner) main.findViewById(R.id.sp_day)).setSelection(day);
        idle();
        return (ListView) main.findViewById(R.id.lst_report);
    }

    @Test
    public void pickingADayListsItsRowsAndADisputeFilesAComplaint() {
        server.reply("AndroidRecharge.asmx/DayReport", "[" + row("SUCCESS", "12/14/2026 10:15:30 AM", "TX1") + ","
                + row("PROCESS", "12/14/2026 9:05:12 AM", "TX2") + "]");
        ListView list = pickDay(2);
        assertEquals("1", server.form("AndroidRecharge.asmx/DayReport").get("Days"));
        assertEquals(2, list.getAdapter().getCount());

        server.reply("Complaint.asmx/addComplaint", "[{\"Status\":\"Complaint registered for 9876543210. Ticket no 3\"}]");
        View row = list.getAdapter().getView(1, null, list);
        click(row.findViewById(R.id.btn_dispute));
        Map<String, String> form = server.form("Complaint.asmx/addComplaint");
        assertEquals("TX2", form.get("TrxId"));
        assertEquals("PROCESS", form.get("Status"));
        assertEquals("Recharge", form.get("TicketType"));
        assertEquals("Complaint registered for 9876543210. Ticket no 3", sweet().getContentText());
    }

    @Test
    public void aDayWithoutRowsShowsTheServersMessage() {
        server.reply("AndroidRecharge.asmx/DayReport", "Data not available");
        pickDay(1);
        assertEquals(SweetAlertDialog.ERROR_TYPE, sweet().getAlerType());
        assertEquals("Data not available", sweet().getContentText());
    }

    @Test
    public void aDisputeUsesTheTappedRowNotTheLastBoundOne() {
        server.reply("AndroidRecharge.asmx/DayReport", "[" + row("SUCCESS", "12/14/2026 10:15:30 AM", "TX1") + ","
                + row("SUCCESS", "12/14/2026 9:05:12 AM", "0") + "," + row("PROCESS", "12/14/2026 8:05:12 AM", "TX3") + "]");
        ListView list = pickDay(2);
        ListAdapter adapter = list.getAdapter();
        View first = adapter.getView(0, null, list), second = adapter.getView(1, null, list);
        adapter.getView(2, null, list);
        click(first.findViewById(R.id.btn_dispute));
        assertEquals("TX1", server.form("Complaint.asmx/addComplaint").get("TrxId"));
        assertEquals("SUCCESS", server.form("Complaint.asmx/addComplaint").get("Status"));
        click(second.findViewById(R.id.btn_dispute));
        assertEquals("0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edtregid)).getText().toString());
    }

    @Test
    public void aCommaLocaleStillExplainsARefund() {
        server.reply("AndroidRecharge.asmx/DayReport", "[" + row("REFUND", "12/14/2026 10:15:30 AM", "TX1") + "]");
        ListView list = pickDay(2);
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            click(list.getAdapter().getView(0, null, list).findViewById(R.id.btn_dispute));
            assertEquals("Dear dist1, Your Recharge For Cust No :9876543210 Rs.10.0 is already Refunded.Please Check Your A1 Recharge "
                    + "Added Balance is Rs.490.0 After Recharge Refunded.", sweet().getContentText());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
