/*
 * Two share flows end in the same check: the text of the share intent that the system chooser
 * wraps. The first walks from the More tab to the refer screen and waits until the server's
 * invitation is stored as a JSONObject tag on the link view. The second calls the share-wording
 * endpoint directly and starts the share screen with the extras the details screen would pass. In
 * both, the expected text joins "POP" and the backend's user id with a link.
 */
package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.R;
import com.seldedor.poptv.fragements.MoreSettingFragment;
import com.seldedor.poptv.network.NetworkClassHandler;
import com.seldedor.poptv.presentation.menu.ReferFriends;
import com.seldedor.poptv.uiactivity.ShareContent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Refer friends and share: the invitation the server words for the user, shared with the app's link or a title's. */
@RunWith(RobolectricTestRunner.class)
public class ReferJobTest {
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
    public void theInvitationCarriesTheUsersCodeAndTheShareLink() throws Exception {
        MainActivity main = AccountSteps.signedIn(backend, "fay@example.com", "secret123");
        main.findViewById(R.id.lin_more).performClick();
        // The More tab is found by its fragment tag MORE_SETTINGS, and it must be a
        // MoreSettingFragment that is visible, not merely attached.
        waitFor("the More tab", () -> {
            Fragment more = main.getSupportFragmentManager().findFragmentByTag("MORE_SETTINGS");
            return more instanceof MoreSettingFragment && more.isVisible();
        });
        FromLauncher.settle(1100);
        // The refer row is looked up inside the More fragment's own view, reached through
        // requireView.
        main.getSupportFragmentManager().findFragmentByTag("MORE_SETTINGS").requireView().findViewById(R.id.txt_refer).performClick();

        ReferFriends refer = FromLauncher.follow(ReferFriends.class);
        View link = refer.findViewById(R.id.txt_link);
        // The link view's tag is where the refer screen keeps the server reply. A JSONObject there
        // with a non-empty msg means the invitation has arrived and sharing can start.
        waitFor("the invitation", () -> link.getTag() instanceof JSONObject && ((JSONObject) link.getTag()).optString("msg").length() > 0);
        refer.findViewById(R.id.line_more).performClick();

        Intent chooser = shadowOf(refer).getNextStartedActivity();
        // The started intent is the chooser, and the actual share intent carrying the text sits
        // inside it under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // For a user id of 7 this gives POP7, the code the invitation is expected to carry.
        String code = "POP" + backend.userIdOf("fay@example.com");
        assertEquals("Join me on POPTV with my code " + code + ": https://invite-link.example/share", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aTitleIsSharedWithItsLink() throws Exception {
        // Only the sign-in matters here; the returned main screen is unused, as the share screen
        // is built directly.
        AccountSteps.signedIn(backend, "gil@example.com", "secret123");
        // what the details screen hands the share screen: the server's share wording for the title
        JSONObject wording = new NetworkClassHandler().getMTitleInfoRepository()
                .getAPIResponseInJSON(FromLauncher.app(), FromLauncher.params("catalog_publish_id", "101", "operation", "share"), "friendactivityrefferal").blockingGet();
        // The extras mirror what the details screen sends. They carry the server wording as a JSON
        // string, the section movie_share, the published id 101, the title's name and an image URL
        // on the backend's cdn path.
        Intent details = new Intent(FromLauncher.app(), ShareContent.class).putExtra("message_info", wording.toString()).putExtra("section", "movie_share")
                .putExtra("catalog_published_id", "101").putExtra("title", "Sunday Market").putExtra("image_url", backend.url() + "cdn/images/101.png");
        ShareContent share = Robolectric.buildActivity(ShareContent.class, details).setup().get();
        FromLauncher.settle(500);
        share.findViewById(R.id.line_more).performClick();

        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String code = "POP" + backend.userIdOf("gil@example.com");
        // Unlike the refer link, this link carries catalog_publish_id=101, the id passed both to
        // the endpoint and in the extras.
        assertEquals("Join me on POPTV with my code " + code + ": https://share.example/?catalog_publish_id=101", text.getStringExtra(Intent.EXTRA_TEXT));
    }
}
