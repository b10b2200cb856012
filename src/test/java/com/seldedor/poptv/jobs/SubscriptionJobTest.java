/*
 * Exercises the subscription screens for a signed-in user: the plan list and its payment methods,
 * the Braintree drop-in, Google Play, GCash, the smart PIN and the transactions list. Each payment
 * path is expected to end unpaid. The tests confirm this by fetching the user's info for
 * project_id 2 and finding the Free subscription type. Two helpers find views: collect walks a
 * view tree for every view with a given id, and method scrolls a payment row until its holder is
 * bound before returning it.
 */
package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.app;
import static com.seldedor.poptv.jobs.FromLauncher.params;
import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.api.dropin.DropInActivity;
import com.braintreepayments.api.dropin.DropInRequest;
import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.base.SingleFragmentActivity;
import com.seldedor.poptv.data.repository.UserRepositoryImpl;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.presentation.menu.UsersTranscation;
import com.seldedor.poptv.uiactivity.SmartPinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/** Subscription: the plans from planswithmethod, each payment method through its stand-in, which takes no payment, and the user's transactions. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobTest {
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
    public void plansAreListedAndTheDropInTakesNoPayment() throws Exception {
        MainActivity main = FromLauncher.signedIn(backend, "sam@example.com", "secret123", false);
        FromLauncher.moreTab(main);
        main.findViewById(R.id.renew_subscription).performClick();
        SingleFragmentActivity plans = FromLauncher.follow(SingleFragmentActivity.class);

        List<View> planImages = new ArrayList<>();
        // The plan images are gathered afresh on each check because the list is cleared first, and
        // two matches mean both plans are laid out.
        waitFor("the two plans", () -> {
            planImages.clear();
            collect(plans.getWindow().getDecorView(), R.id.plan_image, planImages);
            return planImages.size() == 2;
        });
        // the yearly plan is paid through the Braintree drop-in
        planImages.get(1).performClick();
        RecyclerView methods = plans.findViewById(R.id.recy_grid_gateway);
        waitFor("the plan's payment method", () -> methods.getChildCount() == 1);
        methods.getChildAt(0).findViewById(R.id.line_lay).performClick();

        AtomicReference<Intent> dropIn = new AtomicReference<>();
        // Each check pops the next activity started on the app and keeps it only if it targets
        // DropInActivity. Any other started intent is taken off the queue and not kept.
        waitFor("the drop-in screen", () -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(DropInActivity.class.getName())) dropIn.set(next);
            return dropIn.get() != null;
        });
        // The drop-in must be handed a non-empty client token.
        assertFalse(dropIn.get().getStringExtra(DropInRequest.EXTRA_CLIENT_TOKEN).isEmpty());
        Activity dropInScreen = Robolectric.buildActivity(DropInActivity.class, dropIn.get()).setup().get();
        // Built from the captured intent, the drop-in screen's result code is RESULT_CANCELED, and
        // the same cancel is then delivered to the plans screen as the answer to its request.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dropInScreen).getResultCode());
        shadowOf(plans).receiveResult(dropIn.get(), Activity.RESULT_CANCELED, null);
        FromLauncher.settle(1000);

        // After the cancelled payment the server still reports the Free subscription type for this
        // user.
        assertEquals("Free", new UserRepositoryImpl(app()).validateCentralizedUserInfo(params("project_id", "2")).blockingGet().getSubscriptiontype());
    }

    @Test
    public void aGrantedSubscriptionIsListedInTheUsersTransactions() throws Exception {
        // This user is signed in with true as the last argument, where the other tests pass false,
        // and is the one expected to have a Premium row.
        MainActivity main = FromLauncher.signedIn(backend, "tess@example.com", "secret123", true);
        FromLauncher.moreTab(main);
        main.findViewById(R.id.lin_transcation).performClick();
        UsersTranscation transactions = FromLauncher.follow(UsersTranscation.class);

        RecyclerView rows = transactions.findViewById(R.id.recycler_view);
        // Exactly one row is expected, and its type column must read Premium.
        waitFor("the transaction row", () -> rows.getChildCount() == 1);
        assertEquals("Premium", ((TextView) rows.getChildAt(0).findViewById(R.id.type)).getText().toString());
    }

    @Test
    public void googlePayGCashAndTheSmartPinAnswerUnpaid() throws Exception {
        MainActivity main = FromLauncher.signedIn(backend, "gus@example.com", "secret123", false);
        FromLauncher.moreTab(main);
        main.findViewById(R.id.renew_subscription).performClick();
        SingleFragmentActivity plans = FromLauncher.follow(SingleFragmentActivity.class);
        // the monthly plan, selected first, is sold through Google Play, GCash and the telco's smart PIN
        RecyclerView methods = plans.findViewById(R.id.recy_grid_gateway);
        // The monthly plan must offer three methods, and the rows are reached below by indexes 0,
        // 1 and 2 in that order.
        waitFor("the monthly plan's payment methods", () -> methods.getAdapter() != null && methods.getAdapter().getItemCount() == 3);

        // Google Play billing needs the Play services this machine lacks; the screen says so and stops
        method(methods, 0).performClick();
        AccountSteps.press(app().getString(R.string.play_store_not_login), R.id.ok_action);
        method(methods, 1).performClick();
        // The GCash row, at index 1, ends in the not-completed dialog.
        AccountSteps.press("The payment was not completed", R.id.ok_action);

        // smart PIN: confirm the phone number, the PIN sent to it, then the telco's answer
        method(methods, 2).performClick();
        AccountSteps.press("to authorize this payment", R.id.ok_action);
        // The PIN typed is the backend's code for this user, read the same way as a texted sign-up
        // code.
        SmartPinActivity pin = FromLauncher.follow(SmartPinActivity.class);
        ((EditText) pin.findViewById(R.id.verification_code)).setText(backend.otpFor(backend.userIdOf("gus@example.com")));
        // the screen sends the PIN only while the app sees the device online
        waitFor("the app online", GlobalMethod::checkNetwork);
        pin.findViewById(R.id.ok_action).performClick();
        AccountSteps.dialogShows("The payment was not completed");

        // None of the three methods changed the subscription, which is still Free.
        assertEquals("Free", new UserRepositoryImpl(app()).validateCentralizedUserInfo(params("project_id", "2")).blockingGet().getSubscriptiontype());
    }

    /** The row of a payment method, scrolled into the list's view as a user does. */
    private static View method(RecyclerView methods, int position) {
        // Scrolling comes first because a row off screen has no view holder, and
        // findViewHolderForAdapterPosition returns null until the list binds it.
        methods.scrollToPosition(position);
        waitFor("payment method " + position, () -> methods.findViewHolderForAdapterPosition(position) != null);
        return methods.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.line_lay);
    }

    /**
     * Depth-first walk that adds the view itself when its id matches, then visits each child of a
     * ViewGroup in order, with plain views ending the recursion. When nothing matches, nothing is
     * added and into stays as it was.
     */
    private static void collect(View view, int id, List<View> into) {
        if (view.getId() == id) into.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, into);
    }
}
