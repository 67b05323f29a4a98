package com.dorbenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.dorbenia.MoneyTransfer.WalletToWalletTransfer;

import java.util.Map;

public class WalletToWalletTransferTest extends AppTestCase {
    WalletToWalletTransfer activity;

    @Before
    public void openFromHome() {
        server.reply("AndroidRecharge.asmx/GetBalance", "[{\"CURRENT_BALANCE\":5000.0}]");
        server.reply("BalanceTransfer.asmx/getDownline", BalanceTransferActivityTest.MEMBERS);
        click(MainActivityTest.openMain().findViewById(R.id.btn_wallet));
        activity = Robolectric.buildActivity(WalletToWalletTransfer.class, nextStarted()).setup().get();
        idle();
    }

    /** Picks the member, enters the amount, confirms and answers the password dialog. */
    private void send(String user, String password) {
        pick((AutoCompleteTextView) activity.findViewById(R.id.edtReceiverName), 0);
        ((EditText) activity.findViewById(R.id.edtamount)).setText("100");
        click(activity.findViewById(R.id.btn_transfer));
        assertEquals("Receiver Name: AMIT SHAH\nAmount: 100", sweet().getContentText());
        confirm();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtUserName)).setText(user);
        ((EditText) dialog.findViewById(R.id.edtPasseord)).setText(password);
        click(dialog.findViewById(R.id.btn_validate));
    }

    @Test
    public void pickedMemberIsShownAndTheTransferSent() {
        assertEquals("5000.0", ((TextView) activity.findViewById(R.id.txtSenderBal)).getText().toString());
        server.reply("BalanceTransfer.asmx/WalletToWallet", "[{\"Status\":\"Rs.100 sent to AMIT SHAH. Transaction id 1006\"}]");
        send("dist1", "pass2");
        assertEquals("", ((TextView) activity.findViewById(R.id.txtName)).getText().toString());
        Map<String, String> form = server.form("BalanceTransfer.asmx/WalletToWallet");
        assertEquals("3", form.get("ReceiverRegId"));
        assertEquals("100", form.get("Amount"));
        assertEquals("Rs.100 sent to AMIT SHAH. Transaction id 1006", sweet().getContentText());
    }

    @Test
    public void wrongPasswordIsRefused() {
        send("dist1", "wrong");
        assertEquals("AMIT SHAH", ((TextView) activity.findViewById(R.id.txtName)).getText().toString());
        assertEquals("9800000003", ((TextView) activity.findViewById(R.id.txtMobNo)).getText().toString());
        assertEquals("Please enter correct username password", sweet().getContentText());
        assertNull(server.form("BalanceTransfer.asmx/WalletToWallet"));
    }

    @Test
    public void aReceiverTypedAfterATransferIsTheOneConfirmedAndSent() {
        server.reply("BalanceTransfer.asmx/WalletToWallet", "[{\"Status\":\"Rs.100 sent to AMIT SHAH. Transaction id 1006\"}]");
        send("dist1", "pass2");
        ((AutoCompleteTextView) activity.findViewById(R.id.edtReceiverName)).setText("PRIYA DESAI-9800000004");
        ((EditText) activity.findViewById(R.id.edtamount)).setText("50");
        click(activity.findViewById(R.id.btn_transfer));
        assertEquals("Receiver Name: PRIYA DESAI\nAmount: 50", sweet().getContentText());
        confirm();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtUserName)).setText("dist1");
        ((EditText) dialog.findViewById(R.id.edtPasseord)).setText("pass2");
        click(dialog.findViewById(R.id.btn_validate));
        assertEquals("4", server.form("BalanceTransfer.asmx/WalletToWallet").get("ReceiverRegId"));
    }
}
