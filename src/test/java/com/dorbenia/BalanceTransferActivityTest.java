/*
 * Tests the balance transfer screen opened from the home drawer. Its member list comes from a
 * queued getDownline reply, and the final amount is checked against the amount plus the percent.
 * The posted transfer form and the status dialog are then checked. transferToTypedMember takes the
 * test and a root view, so the fragment and the standalone screen tests reuse the same steps on
 * their own hosts.
 */
package com.dorbenia;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dorbenia.MoneyTransfer.BalanceTransferActivity;

import java.util.Map;

public class BalanceTransferActivityTest extends AppTestCase {
    /**
     * Regid is what the transfer form must post as MemberRegId, and Name is the text the member
     * field shows.
     */
    static final String MEMBERS = "[{\"Regid\":\"3\",\"Name\":\"AMIT SHAH-9800000003\"},"
            + "{\"Regid\":\"4\",\"Name\":\"PRIYA DESAI-9800000004\"}]";

    private BalanceTransferActivity open() {
        // Queued before the drawer selection because the list is fetched as the screen opens.
        server.reply("BalanceTransfer.asmx/getDownline", MEMBERS);
        MainActivityTest.select(MainActivityTest.openMain(), R.id.nav_moneytrans);
        // The drawer only queues an intent; Robolectric does not launch it, so the test builds the
        // activity from it.
        BalanceTransferActivity activity = Robolectric.buildActivity(BalanceTransferActivity.class, nextStarted()).setup().get();
        // Delivers the member list into the member field's adapter.
        idle();
        return activity;
    }

    /**
     * On a balance transfer screen: picks PRIYA DESAI, then types AMIT SHAH over her, and changes
     * the amount from 100 to 200 after the 2 percent; taps transfer, which must send 204 to AMIT (3).
     */
    static void transferToTypedMember(AppTestCase test, View screen) {
        AutoCompleteTextView member = (AutoCompleteTextView) screen.findViewById(R.id.edtmemberid);
        // Picks index 1 (Regid 4) and then types the first member's name over it; the assert below
        // expects 3, so the member sent must follow the text shown rather than the earlier pick.
        pick(member, 1);
        member.setText("AMIT SHAH-9800000003");
        ((EditText) screen.findViewById(R.id.edtamount)).setText("100");
        ((EditText) screen.findViewById(R.id.edtperamount)).setText("2");
        ((EditText) screen.findViewById(R.id.edtamount)).setText("200");
        // 200 plus 2 percent is 204; a total left from the first amount would read 102.
        assertEquals("204", ((EditText) screen.findViewById(R.id.edtfinalamount)).getText().toString());
        ((EditText) screen.findViewById(R.id.edtpin)).setText("2222");
        // Queued before the click because the request runs inside it.
        test.server.reply("BalanceTransfer.asmx/TransferBalance", "[{\"Status\":\"Rs.204 transferred to AMIT SHAH. Transaction id 1008\"}]");
        click(screen.findViewById(R.id.btn_transfer));
        Map<String, String> form = test.server.form("BalanceTransfer.asmx/TransferBalance");
        assertEquals("3", form.get("MemberRegId"));
        assertEquals("204", form.get("Amount"));
        assertEquals("Rs.204 transferred to AMIT SHAH. Transaction id 1008", sweet().getContentText());
    }

    @Test
    public void percentGivesTheFinalAmountWhichIsSentToThePickedMember() {
        BalanceTransferActivity activity = open();
        pick((AutoCompleteTextView) activity.findViewById(R.id.edtmemberid), 1);
        ((EditText) activity.findViewById(R.id.edtamount)).setText("999");
        ((EditText) activity.findViewById(R.id.edtperamount)).setText("1.5");
        // 999 plus 1.5 percent is 1013.985, shown as 1013, so the fraction is dropped rather than
        // rounded up to 1014.
        assertEquals("1013", ((EditText) activity.findViewById(R.id.edtfinalamount)).getText().toString());
        ((EditText) activity.findViewById(R.id.edtpin)).setText("2222");

        server.reply("BalanceTransfer.asmx/TransferBalance", "[{\"Status\":\"Rs.1013 transferred to PRIYA DESAI. Transaction id 1007\"}]");
        click(activity.findViewById(R.id.btn_transfer));
        Map<String, String> form = server.form("BalanceTransfer.asmx/TransferBalance");
        assertEquals("4", form.get("MemberRegId"));
        assertEquals("1013", form.get("Amount"));
        assertEquals("2222", form.get("Pin"));
        assertEquals("Rs.1013 transferred to PRIYA DESAI. Transaction id 1007", sweet().getContentText());
        // An empty member field shows the form is cleared after a successful transfer.
        assertEquals("", ((EditText) activity.findViewById(R.id.edtmemberid)).getText().toString());
    }

    @Test
    public void theMemberTheFieldShowsGetsTheAmountAsLastChanged() {
        // android.R.id.content is the activity's content root, matching the view the fragment test
        // passes.
        transferToTypedMember(this, open().findViewById(android.R.id.content));
    }
}
