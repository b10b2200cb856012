/*
 * Signs a user in, redeems a lowercase voucher code from the More tab and checks the credit
 * dialog, then opens the transactions screen and expects the voucher listed there.
 */
package com.seldedor.poptv.jobs;

import android.app.Dialog;
import android.widget.EditText;

import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.R;
import com.seldedor.poptv.presentation.menu.UsersTranscation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * Redeem: a voucher typed on the More tab goes to uservoucherredeem through PremiereViewModel, and the credit shows in
 * the user's transactions (usertransaction).
 */
@RunWith(RobolectricTestRunner.class)
public class RedeemJobTest {
    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = AppHost.start();
        AccountSteps.networkUp();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void aVoucherAddsCreditsThatShowInTheTransactions() throws Exception {
        MainActivity main = FromLauncher.signedIn(backend, "vera@example.com", "secret123", false);
        FromLauncher.moreTab(main);

        redeem(main, "popcredit50");
        AccountSteps.dialogShows("50 credits added");

        // Every dialog ShadowDialog recorded as shown is dismissed before the transactions row is
        // clicked.
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        main.findViewById(R.id.lin_transcation).performClick();
        // The code was typed as popcredit50 and is expected as POPCREDIT50, so the listing shows
        // it upper-cased.
        FromLauncher.assertShows(FromLauncher.follow(UsersTranscation.class), "Voucher POPCREDIT50");
    }

    /**
     * Types the code into the field with id verification_code and presses redeem, and the caller
     * reads the outcome afterwards.
     */
    private static void redeem(MainActivity main, String code) {
        ((EditText) main.findViewById(R.id.verification_code)).setText(code);
        main.findViewById(R.id.redeem).performClick();
    }
}
