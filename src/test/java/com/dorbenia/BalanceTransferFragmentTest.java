/*
 * Runs the shared transfer steps against BalanceTransferFragment placed in MainActivity's content
 * area, so the fragment must behave as the activity does.
 */
package com.dorbenia;

import org.junit.Test;

import com.dorbenia.Fragment.BalanceTransferFragment;

public class BalanceTransferFragmentTest extends AppTestCase {

    /** Hosted in the home screen's content area with its arguments, as it hosts its other fragments. */
    @Test
    public void theMemberTheFieldShowsGetsTheAmountAsLastChanged() {
        server.reply("BalanceTransfer.asmx/getDownline", BalanceTransferActivityTest.MEMBERS);
        MainActivity main = MainActivityTest.openMain();
        BalanceTransferFragment fragment = new BalanceTransferFragment();
        fragment.setArguments(main.bundle);
        // commitNow creates the fragment's view at once, so getView below is not null.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment).commitNow();
        // Delivers the member list the fragment requested.
        idle();
        BalanceTransferActivityTest.transferToTypedMember(this, fragment.getView());
    }
}
