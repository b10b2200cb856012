/*
 * Job tests for the contact, about and terms entries of a guest's More tab. guestMore opens the
 * More tab and returns its fragment's view, and both tests click from that view. The contact test
 * fills in the form, sends it and waits for the thank-you dialog. The page test checks that each
 * page's WebView last loaded the backend's URL with the page's path appended.
 */
package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.R;
import com.seldedor.poptv.fragements.MoreSigninFragment;
import com.seldedor.poptv.presentation.menu.Aboutus;
import com.seldedor.poptv.presentation.menu.ContactUs;
import com.seldedor.poptv.presentation.menu.TnC;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Contact us, about and terms, from a guest's More tab: the message reaches the backend, the pages come from it. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobTest {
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
    public void aMessageIsSentToSupport() {
        guestMore().findViewById(R.id.contact_us).performClick();
        ContactUs contact = FromLauncher.follow(ContactUs.class);
        ((EditText) contact.findViewById(R.id.edtName)).setText("Guest");
        ((EditText) contact.findViewById(R.id.editemail)).setText("guest@example.com");
        ((EditText) contact.findViewById(R.id.emailSubject)).setText("Subtitles");
        ((EditText) contact.findViewById(R.id.editMessage)).setText("Please add subtitles to Night Runner.");
        contact.findViewById(R.id.btnApply).performClick();
        // Polls until a showing dialog contains this text, so the test waits here for the
        // confirmation.
        AccountSteps.dialogShows("Thank you, we received your message");
    }

    @Test
    public void aboutAndTermsShowTheBackendsPages() {
        View more = guestMore();
        more.findViewById(R.id.about_us).performClick();
        shows(FromLauncher.follow(Aboutus.class), "api/about_mobile");
        // The same More view is used again once the About page has opened, and this second follow
        // picks up the TnC activity.
        more.findViewById(R.id.tnc).performClick();
        shows(FromLauncher.follow(TnC.class), "api/toc_mobile");
    }

    private void shows(Activity page, String path) {
        WebView web = page.findViewById(R.id.web_browser);
        // The expected URL is url() with the path joined directly, as in url() + "api/toc_mobile".
        // The WebView shadow reports the last URL given to loadUrl.
        waitFor(path, () -> (backend.url() + path).equals(shadowOf(web).getLastLoadedUrl()));
    }

    private static View guestMore() {
        MainActivity guest = FromLauncher.guestHome();
        guest.findViewById(R.id.lin_more).performClick();
        // The fragment is looked up by its tag MORE_SETTINGS, and instanceof is false on null, so
        // the poll also covers the time before the fragment is added.
        waitFor("the More tab", () -> guest.getSupportFragmentManager().findFragmentByTag("MORE_SETTINGS") instanceof MoreSigninFragment);
        FromLauncher.settle(1100);
        // requireView throws if the fragment has no view, so this must come after the wait above.
        return guest.getSupportFragmentManager().findFragmentByTag("MORE_SETTINGS").requireView();
    }
}
