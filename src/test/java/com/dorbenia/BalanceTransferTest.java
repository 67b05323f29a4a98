/*
 * Runs the shared transfer steps against the standalone BalanceTransfer activity, built directly
 * rather than through the drawer.
 */
package com.dorbenia;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BalanceTransferTest extends AppTestCase {

    @Test
    public void theMemberTheFieldShowsGetsTheAmountAsLastChanged() {
        server.reply("BalanceTransfer.asmx/getDownline", BalanceTransferActivityTest.MEMBERS);
        BalanceTransfer activity = Robolectric.buildActivity(BalanceTransfer.class).setup().get();
        // Delivers the queued member list into the screen.
        idle();
        BalanceTransferActivityTest.transferToTypedMember(this, activity.findViewById(android.R.id.content));
    }
}
