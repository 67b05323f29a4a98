/*
 * Builds LoginActivity before each test and drives it through logIn, which fills user name and
 * password and taps login. A good reply must post the credentials, start MainActivity with type
 * GPRS and store the member in UserInfo. A granted phone-state request must add the device id to
 * the login form. A refused login, an empty user name and the forgot-password dialog are checked
 * too.
 */
package com.dorbenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class LoginActivityTest extends AppTestCase {
    LoginActivity activity;

    @Before
    public void openLogin() {
        // setup runs onCreate, where the screen makes the READ_PHONE_STATE request the second test
        // finds.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(String user, String password) {
        ((EditText) activity.findViewById(R.id.edt_username)).setText(user);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        click(activity.findViewById(R.id.btn_login));
    }

    @Test
    public void goodLoginOpensMainScreenWithTheMember() {
        // The reply's fields must replace AppTestCase's distributer in UserInfo, as the last three
        // asserts check.
        server.reply("AndroidLogin.asmx/UserLogin", "[{\"UserType\":\"RETAILER\",\"Name\":\"RAVI KUMAR\",\"MobileNumber\":\"9800000003\","
                + "\"UserName\":\"DB1003\",\"RechargeID\":\"RC1003\",\"Regid\":\"3\"}]");
        logIn("DB1003", "ret123");
        Map<String, String> form = server.form("AndroidLogin.asmx/UserLogin");
        assertEquals("DB1003", form.get("UserName"));
        assertEquals("ret123", form.get("Password"));
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // GPRS is the same extra MainActivityTest.openMain passes, so that helper opens
        // MainActivity as login does.
        assertEquals("GPRS", next.getStringExtra("type"));
        assertEquals("RETAILER", UserInfo.usertype);
        assertEquals("RC1003", UserInfo.recharge_id);
        assertEquals("3", UserInfo.regid);
    }

    @Test
    public void phoneStateGrantedAtTheFirstLaunchSendsTheDeviceId() {
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The grant and the device id are in place before the callback is called by hand, so
        // whatever it reads from TelephonyManager is already set.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        logIn("DB1003", "ret123");
        assertEquals("356938035643809", server.form("AndroidLogin.asmx/UserLogin").get("DeviceID"));
    }

    @Test
    public void refusedLoginShowsTheErrorDialog() {
        // A plain-text reply instead of a JSON array must end in the error dialog.
        server.reply("AndroidLogin.asmx/UserLogin", "Invalid user name or password");
        logIn("DB1003", "wrong");
        assertEquals(SweetAlertDialog.ERROR_TYPE, sweet().getAlerType());
        assertEquals("Enter correct login details", sweet().getContentText());
    }

    @Test
    public void emptyUserNameIsFlaggedAndNothingSent() {
        logIn("", "ret123");
        assertEquals("Please enter username", ((EditText) activity.findViewById(R.id.edt_username)).getError().toString());
        // Null form: an empty user name stops the request before it is sent.
        assertNull(server.form("AndroidLogin.asmx/UserLogin"));
    }

    private Dialog openForgotPassword(String memberId, String mobile) {
        click(activity.findViewById(R.id.btn_forgetpass));
        // The fields below are looked up on this dialog, not on the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_memberid)).setText(memberId);
        ((EditText) dialog.findViewById(R.id.edt_password)).setText(mobile);
        // In this dialog the field with id edt_password takes the mobile number, which is posted
        // as MobileNo.
        click(dialog.findViewById(R.id.btn_forget));
        return dialog;
    }

    @Test
    public void forgotPasswordShowsTheServersStatus() {
        server.reply("AndroidLogin.asmx/ForgetPassword", "[{\"Status\":\"Your password has been sent to 9800000003\"}]");
        openForgotPassword("DB1003", "9800000003");
        assertEquals("9800000003", server.form("AndroidLogin.asmx/ForgetPassword").get("MobileNo"));
        assertEquals("Your password has been sent to 9800000003", sweet().getContentText());
    }

    @Test
    public void forgotPasswordWithoutMemberIdIsFlagged() {
        Dialog dialog = openForgotPassword("", "9800000003");
        // An empty member id must be flagged on the dialog's field, and nothing is posted.
        assertEquals("Enter member id", ((EditText) dialog.findViewById(R.id.edt_memberid)).getError().toString());
        assertNull(server.form("AndroidLogin.asmx/ForgetPassword"));
    }
}
