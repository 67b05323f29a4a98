package com.dorbenia;

import static org.junit.Assert.assertEquals;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dorbenia.MoneyTransfer.BalanceTransferActivity;

import java.util.Map;

public class BalanceTransferActivityTest extends AppTestCase {

    @Test
    public void percentGivesTheFinalAmountWhichIsSentToThePickedMember() {
        server.reply("BalanceTransfer.asmx/getDownline", "[{\"Regid\":\"3\",\"Name\":\"AMIT SHAH-9800000003\"},"
                + "{\"Regid\":\"4\",\"Name\":\"PRIYA DESAI-9800000004\"}]");
        MainActivityTest.select(MainActivityTest.openMain(), R.id.nav_moneytrans);
        BalanceTransferActivity activity = Robolectric.buildActivity(BalanceTransferActivity.class, nextStarted()).setup().get();
        idle();
        pick((AutoCompleteTextView) activity.findViewById(R.id.edtmemberid), 1);
        ((EditText) activity.findViewById(R.id.edtamount)).setText("999");
        ((EditText) activity.findViewById(R.id.edtperamount)).setText("1.5");
        assertEquals("1013", ((EditText) activity.findViewById(R.id.edtfinalamount)).getText().toString());
        ((EditText) activity.findViewById(R.id.edtpin)).setText("2222");

        server.reply("BalanceTransfer.asmx/TransferBalance", "[{\"Status\":\"Rs.1013 transferred to PRIYA DESAI. Transaction id 1007\"}]");
        click(activity.findViewById(R.id.btn_transfer));
        Map<String, String> form = server.form("BalanceTransfer.asmx/TransferBalance");
        assertEquals("4", form.get("MemberRegId"));
        assertEquals("1013", form.get("Amount"));
        assertEquals("2222", form.get("Pin"));
        assertEquals("Rs.1013 transferred to PRIYA DESAI. Transaction id 1007", sweet().getContentText());
        assertEquals("", ((EditText) activity.findViewById(R.id.edtmemberid)).getText().toString());
    }
}
