/*
 * Hosts ChangePasswordFragment in MainActivity's content area before each test. A matching change
 * must post the old and new passwords along with UserInfo's recharge id and show the server's
 * Status. Ticking show-password must turn all three fields into plain text fields.
 */
package com.dorbenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

import com.dorbenia.Fragment.ChangePasswordFragment;

public class ChangePasswordFragmentTest extends AppTestCase {
    View screen;

    /** The fragment in the main screen's content, where MainActivity puts its fragments. */
    @Before
    public void openInMainScreen() {
        MainActivity main = MainActivityTest.openMain();
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        // commitNow builds the view at once so getView returns it.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment).commitNow();
        screen = fragment.getView();
    }

    @Test
    public void matchingPasswordsAreSentAndTheStatusShown() {
        server.reply("AndroidLogin.asmx/ChangePassword", "[{\"Status\":\"Password changed successfully\"}]");
        ((EditText) screen.findViewById(R.id.edt_oldpass)).setText("pass2");
        ((EditText) screen.findViewById(R.id.edt_newpass)).setText("secret9");
        ((EditText) screen.findViewById(R.id.edt_confpass)).setText("secret9");
        click(screen.findViewById(R.id.btn_change));
        Map<String, String> form = server.form("AndroidLogin.asmx/ChangePassword");
        assertEquals("pass2", form.get("OldPassword"));
        assertEquals("secret9", form.get("NewPassword"));
        // RC2 is the UserInfo.recharge_id set in AppTestCase, so the fragment reads it from there.
        assertEquals("RC2", form.get("RechargeID"));
        assertEquals("Password changed successfully", sweet().getContentText());
    }

    @Test
    public void showPasswordKeepsTheFieldsTextFields() {
        click(screen.findViewById(R.id.chk_show));
        for (int id : new int[]{R.id.edt_oldpass, R.id.edt_newpass, R.id.edt_confpass}) {
            EditText field = screen.findViewById(id);
            // TYPE_MASK_CLASS keeps only the class bits, so variation flags do not affect the
            // check; the class must be TYPE_CLASS_TEXT.
            assertEquals(InputType.TYPE_CLASS_TEXT, field.getInputType() & InputType.TYPE_MASK_CLASS);
            // The transformation method must no longer mask the typed characters.
            assertFalse(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        }
    }
}
