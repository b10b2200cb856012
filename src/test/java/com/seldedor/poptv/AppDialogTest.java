/*
 * Shows AppDialog over a bare Robolectric Activity running under a plain Application and clicks
 * its views directly. The pop-up test checks three things: the single link in the account text
 * starts UserLogin, the subscribe button starts UserSignUp, and the subscribe button dismisses the
 * dialog. The alert test checks that ok reaches the DialogCallback and that close, after
 * setOnClickFinishActivity, both dismisses the dialog and finishes the activity.
 */
package com.seldedor.poptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.seldedor.poptv.login.UserLogin;
import com.seldedor.poptv.login.UserSignUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The guest's way to sign-in (J2/J3) through the sign-in pop-up, and the alert's buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDialogTest {

    /**
     * JUnit creates a new test object for each test, so each test gets its own freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void signInPopUpLeadsToLoginAndSignUp() {
        AppDialog dialog = AppDialog.getInstance(activity).setView(R.layout.signuplogin_popup)
                .setSignInPopUp(activity, "Sign in or create an account", "Already a subscriber? Sign In");
        dialog.show();

        TextView account = dialog.getDialogueView().findViewById(R.id.account);
        // The sign-in link is a ClickableSpan inside the text rather than a separate view, so it
        // is found among the spans and triggered by calling onClick directly.
        ClickableSpan[] links = ((Spanned) account.getText()).getSpans(0, account.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(account);
        // getNextStartedActivity takes the next intent off the shadow's queue, so the check
        // further down sees the sign-up intent and not this one.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLogin.class.getName(), login.getComponent().getClassName());

        dialog.getDialogueView().findViewById(R.id.subscribe_btn).performClick();
        Intent signUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserSignUp.class.getName(), signUp.getComponent().getClassName());
        // Besides starting UserSignUp, the subscribe button must also dismiss the pop-up.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alertButtonsGoToTheCallbackOrFinish() {
        final boolean[] ok = {false};
        AppDialog alert = AppDialog.getInstance(activity).setDialogViews("Alert", "Message", -1);
        alert.setCallback(new AppDialog.DialogCallback() {
            @Override
            public void onOkClick() {
                ok[0] = true;
            }

            @Override
            public void onCancelClick() {
            }
        });
        alert.show();
        alert.getDialogueView().findViewById(R.id.ok_action).performClick();
        assertTrue(ok[0]);

        AppDialog finishing = AppDialog.getInstance(activity).setDialogViews("No network", "Try again", -1)
                .setOnClickFinishActivity(activity);
        finishing.show();
        // Both outcomes are checked below: the dialog is dismissed and the activity is finishing.
        finishing.getDialogueView().findViewById(R.id.close_dialogue).performClick();
        assertFalse(finishing.isShowing());
        assertTrue(activity.isFinishing());
    }
}
