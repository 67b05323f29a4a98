package com.dorbenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashScreenTest extends AppTestCase {

    @Test
    public void splashLeadsToLogin() throws InterruptedException {
        Robolectric.buildActivity(SplashScreen.class).setup();
        Intent next = null;
        for (int waited = 0; next == null && waited < 5000; waited += 50) {
            Thread.sleep(50);
            idle();
            next = nextStarted();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedLoginOpensMainScreenAtOnce() {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("saveLogin", true).putBoolean("logoutStatus", true)
                .putString("userType", "RETAILER").putString("UserName", "DB1003")
                .putString("RechargeID", "RC1003").putString("Regid", "3").commit();
        Robolectric.buildActivity(SplashScreen.class).setup();
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("GPRS", next.getStringExtra("type"));
        assertTrue(UserInfo.loginflag);
        assertEquals("3", UserInfo.regid);
    }
}
