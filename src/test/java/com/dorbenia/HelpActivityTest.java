/*
 * Opens HelpActivity from the drawer and drains the intents its opening leaves queued. Tests then
 * check that tapping the phone number starts a call only once CALL_PHONE is granted. Tapping the
 * email must start a chooser around a mail intent with the support address.
 */
package com.dorbenia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HelpActivityTest extends AppTestCase {
    HelpActivity activity;

    @Before
    public void openFromDrawer() {
        MainActivityTest.select(MainActivityTest.openMain(), R.id.nav_help);
        activity = Robolectric.buildActivity(HelpActivity.class, nextStarted()).setup().get();
        // Each call removes one intent, so the loop empties the queue and the tests' own
        // nextStarted sees only what their tap started.
        while (nextStarted() != null) {
            // passes over the permission request made as the screen opens
        }
    }

    @Test
    public void tappingTheNumberCallsItWithTheCountryCode() {
        // Granted before the tap, since without it the next test shows no call is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(activity.findViewById(R.id.txtphnno));
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+919800000000", call.getData().toString());
    }

    @Test
    public void withoutTheCallPermissionTheTapDoesNothing() {
        click(activity.findViewById(R.id.txtphnno));
        assertNull(nextStarted());
    }

    @Test
    public void tappingTheEmailOpensAChooser() {
        click(activity.findViewById(R.id.txtemail));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent travels inside the chooser as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"support@dorbenia.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
