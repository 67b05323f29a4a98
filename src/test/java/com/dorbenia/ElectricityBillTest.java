/*
 * Covers paying an electricity bill from the home screen's Electricity button. openForm fills the
 * pay form and queues a balance of 1000 and a paid status, and payAndConfirm taps pay, checks the
 * summary dialog and confirms it. Tests check the posted pay form, a bill above the balance, input
 * the form must reject, and the View path. View looks the bill up and opens
 * ElectricityBillActivity, whose pay button must post the same codes.
 */
package com.dorbenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dorbenia.Recharge.ElectricityBillActivity;
import com.dorbenia.Recharge.ElectricityBillPayActivity;

import java.util.Map;

public class ElectricityBillTest extends AppTestCase {

    /** The bill form as the home screen's Electricity button opens it, filled in. */
    private ElectricityBillPayActivity openForm(String amount) {
        click(MainActivityTest.openMain().findViewById(R.id.btn_electricity));
        // The button only queues an intent; the form is built from it here.
        ElectricityBillPayActivity form = Robolectric.buildActivity(ElectricityBillPayActivity.class, nextStarted()).setup().get();
        ((EditText) form.findViewById(R.id.edtConName)).setText("MAHESH JOSHI");
        ((EditText) form.findViewById(R.id.edtConNumber)).setText("1000123");
        ((EditText) form.findViewById(R.id.edtAmount)).setText(amount);
        ((EditText) form.findViewById(R.id.edtBillingUnit)).setText("101");
        ((Spinner) form.findViewById(R.id.sp_states)).setSelection(2);
        // Spinner index 2 is a real state, while index 0 is the prompt used by the input test;
        // idling lets work posted by the selection run before pay is tapped.
        idle();
        // Both replies are used by the pay tap: the balance is checked first, and 1000 covers 850
        // but not 1500.
        server.reply("AndroidRecharge.asmx/GetBalance", "[{\"CURRENT_BALANCE\":1000.0}]");
        server.reply("AndroidRecharge.asmx/PayElectricityBill", "[{\"Status\":\"Bill of Rs.850 for consumer 1000123 paid. Transaction id 1005\"}]");
        return form;
    }

    private void payAndConfirm(Activity screen) {
        click(screen.findViewById(R.id.btnPay));
        // The summary shows name, number and amount on separate lines and appears before anything
        // is paid.
        assertEquals("Name: MAHESH JOSHI\nNumber: 1000123\nAmount: 850", sweet().getContentText());
        confirm();
    }

    @Test
    public void payOnTheFormChecksBalanceConfirmsAndReports() {
        payAndConfirm(openForm("850"));
        Map<String, String> form = server.form("AndroidRecharge.asmx/PayElectricityBill");
        assertEquals("1000123", form.get("ConsumerNumber"));
        assertEquals("64", form.get("OperatorId"));
        assertEquals("E", form.get("ServiceType"));
        assertEquals("Bill of Rs.850 for consumer 1000123 paid. Transaction id 1005", sweet().getContentText());
    }

    @Test
    public void billAboveBalanceIsNotPaid() {
        // 1500 exceeds the queued balance of 1000, so the balance dialog must appear instead of
        // the summary.
        ElectricityBillPayActivity form = openForm("1500");
        click(form.findViewById(R.id.btnPay));
        assertEquals("Your current balance is lower than bill amount.", sweet().getContentText());
    }

    @Test
    public void promptCompanyOrAmountThatIsNoNumberIsFlagged() {
        ElectricityBillPayActivity form = openForm(".");
        click(form.findViewById(R.id.btnPay));
        // "." is not a number, so the amount field must carry an error.
        assertEquals("Please enter amount", ((EditText) form.findViewById(R.id.edtAmount)).getError().toString());
        ((EditText) form.findViewById(R.id.edtAmount)).setText("850");
        ((Spinner) form.findViewById(R.id.sp_states)).setSelection(0);
        // Index 0 is the spinner's prompt, so the state check fails after the amount is fixed.
        idle();
        click(form.findViewById(R.id.btnPay));
        assertEquals("Please select state", ShadowToast.getTextOfLatestToast());
        // No dialog at all appeared, so neither tap went beyond the input checks.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** View on the form: the lookup's bill opens the bill screen. */
    private Intent viewBill() {
        ElectricityBillPayActivity form = openForm("850");
        server.reply("ViewMESB.asmx/ViewElectricityBill", "{\"Recharge\":[{\"consumerNumber\":\"1000123\",\"processiongCycle\":\"2\","
                + "\"billAmounts\":\"850\",\"billingUnit\":\"101\",\"ConsumerName\":\"MAHESH JOSHI\",\"billDueDate\":\"01/15/2027\",\"desc\":\"Unpaid\"}]}");
        // View posts the consumer number to the lookup, and the reply's Recharge array fills the
        // bill screen.
        click(form.findViewById(R.id.btnView));
        assertEquals("1000123", server.form("ViewMESB.asmx/ViewElectricityBill").get("consumerNumber"));
        return nextStarted();
    }

    @Test
    public void viewShowsTheBillScreen() {
        Intent bill = viewBill();
        assertEquals(ElectricityBillActivity.class.getName(), bill.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ElectricityBillActivity.class, bill).setup().get();
        assertEquals("850", ((TextView) screen.findViewById(R.id.txtAmount)).getText().toString());
        assertEquals("01/15/2027", ((TextView) screen.findViewById(R.id.txtbillDueDate)).getText().toString());
    }

    @Test
    public void failedViewIsReported() {
        ElectricityBillPayActivity form = openForm("850");
        // Nothing listens on port 1 of loopback, so the lookup fails and the screen must report
        // it.
        UserInfo.BILL_URL = "http://127.0.0.1:1/";
        click(form.findViewById(R.id.btnView));
        assertEquals("Wrong Response", sweet().getContentText());
    }

    @Test
    public void payOnTheBillScreenSendsTheCompanysStateCode() {
        // Built from the lookup's intent, so the screen carries the bill it was given.
        Activity screen = Robolectric.buildActivity(ElectricityBillActivity.class, viewBill()).setup().get();
        payAndConfirm(screen);
        Map<String, String> form = server.form("AndroidRecharge.asmx/PayElectricityBill");
        assertEquals("64", form.get("OperatorId"));
        assertEquals("E", form.get("ServiceType"));
        assertEquals("Bill of Rs.850 for consumer 1000123 paid. Transaction id 1005", sweet().getContentText());
    }
}
