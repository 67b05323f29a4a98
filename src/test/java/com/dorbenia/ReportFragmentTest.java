package com.dorbenia;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;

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
}
