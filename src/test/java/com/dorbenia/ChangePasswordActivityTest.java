/*
 * Opens ChangePasswordActivity from the drawer before each test and fills its fields through
 * change, which varies only the confirmation. A mismatch must show a toast and post nothing. A
 * match posts the old and new passwords and shows the server's Status, and confirming that status
 * starts LoginActivity. A reply without Status must give an error dialog.
 */
package com.dorbenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordActivityTest extends AppTestCase {
    ChangePasswordActivity activity;

    @Before
    public void openFromDrawer() {
        MainActivityTest.select(MainActivityTest.openMain(), R.id.nav_changepass);
        activity = Robolectric.buildActivity(ChangePasswordActivity.class, nextStarted()).setup().get();
    }

    private void change(String confirmation) {
        ((EditText) activity.findViewById(R.id.edt_oldpass)).setText("pass2");
        ((EditText) activity.findViewById(R.id.edt_newpass)).setText("secret9");
        ((EditText) activity.findViewById(R.id.edt_confpass)).setText(confirmation);
        // The old password matches the one AppTestCase logs in with.
        click(activity.findViewById(R.id.btn_change));
    }

    @Test
    public void mismatchedConfirmationSendsNothing() {
        change("secret8");
        assertEquals("Enter correct password", ShadowToast.getTextOfLatestToast());
        // Null means the path was never posted, so the check stopped the request.
        assertNull(server.form("AndroidLogin.asmx/ChangePassword"));
    }

    @Test
    public void matchingPasswordsShowTheServersStatus() {
        server.reply("AndroidLogin.asmx/ChangePassword", "[{\"Status\":\"Password changed successfully\"}]");
        change("secret9");
        assertEquals("pass2", server.form("AndroidLogin.asmx/ChangePassword").get("OldPassword"));
        assertEquals("secret9", server.form("AndroidLogin.asmx/ChangePassword").get("NewPassword"));
        assertEquals("Password changed successfully", sweet().getContentText());
        confirm();
        // Confirming the success dialog must lead back to the login screen.
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void replyWithoutStatusShowsDataNotFound() {
        // No reply is queued, so the screen gets no Status and must show an error-type dialog.
        change("secret9");
        assertEquals(SweetAlertDialog.ERROR_TYPE, sweet().getAlerType());
        assertEquals("Data not found", sweet().getContentText());
    }
}
