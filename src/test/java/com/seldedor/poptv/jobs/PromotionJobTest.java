/*
 * Drives a signed-in user from the More tab to the campaign list, opens the fifth campaign's join
 * page, and attaches a photo before joining. The camera step is split in two. The test captures
 * the intent the page starts for a result and builds the camera screen from it only to check its
 * preview fragment. It then hands the page a result whose extra names a PNG the test writes
 * itself. Joining is judged by the list's adapter, which must again hold all five campaigns, with
 * the fifth now carrying a status.
 */
package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.app;
import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.seldedor.poptv.Adapter.promotion.CampaignPromoAdapter;
import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.base.SingleFragmentActivity;
import com.seldedor.poptv.fragements.CameraPreviewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

/**
 * Campaigns: the More screen's campaign list, a campaign's page, its camera screen, and joining with the photo
 * (campaignjoin with the picture uploaded), after which the list reloads whole. The camera itself is hardware: its
 * screen opens, and the picture it would hand back is a file the test writes.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionJobTest {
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
    public void aCampaignIsJoinedWithAPhoto() throws Exception {
        MainActivity main = FromLauncher.signedIn(backend, "cam@example.com", "secret123", false);
        main.findViewById(R.id.lin_more).performClick();
        // Waits for the campaigns button to exist and be shown, because the More tab's content is
        // not checked as present straight after the click.
        waitFor("the campaigns button", () -> main.findViewById(R.id.linCompainPromo) != null && main.findViewById(R.id.linCompainPromo).isShown());
        FromLauncher.settle(1100);
        main.findViewById(R.id.linCompainPromo).performClick();
        SingleFragmentActivity list = FromLauncher.follow(SingleFragmentActivity.class);
        RecyclerView campaigns = list.findViewById(R.id.notificationList);
        // the last of five, on the second page (four a page)
        waitFor("the campaigns", () -> campaigns.getAdapter().getItemCount() == 5);
        campaigns.scrollToPosition(4);
        // Scrolling alone does not bind the row: the view holder for position 4 stays null until
        // the list lays it out, and clicking before this wait would throw on that null.
        waitFor("the fifth campaign", () -> campaigns.findViewHolderForAdapterPosition(4) != null);
        FromLauncher.settle(1100);
        campaigns.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.btnJoin).performClick();
        SingleFragmentActivity page = FromLauncher.follow(SingleFragmentActivity.class);
        FromLauncher.assertShows(page, page.getString(R.string.take_photo_msg));

        FromLauncher.settle(1100);
        page.findViewById(R.id.takePhoto).performClick();
        AccountSteps.press(R.id.cameraAct);
        // getNextStartedActivityForResult takes the camera intent off the shadow's queue. The same
        // intent object is passed to receiveResult later, so the page matches the answer to its
        // request.
        Intent cameraStart = shadowOf(page).getNextStartedActivityForResult().intent;
        SingleFragmentActivity camera = Robolectric.buildActivity(SingleFragmentActivity.class, cameraStart).setup().get();
        SearchJobTest.shown(camera, CameraPreviewFragment.class);

        // the picture the camera would have saved
        File photo = new File(app().getFilesDir(), "poptv_test.png");
        // A 64 by 48 bitmap filled with one colour, written as a PNG at quality 100 into the app's
        // files directory, gives the file whose URI the result carries.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with the file URI under CameraPreviewFragment.taken_picture_uri is what the
        // page reads as the taken picture, and the clear icon appearing shows it took it.
        shadowOf(page).receiveResult(cameraStart, Activity.RESULT_OK,
                new Intent().putExtra(CameraPreviewFragment.taken_picture_uri, Uri.fromFile(photo).toString()));
        waitFor("the photo", () -> page.findViewById(R.id.clearIcon).isShown());
        FromLauncher.settle(1100);
        FromLauncher.assertShows(page, page.getString(R.string.join_now));
        page.findViewById(R.id.actTxt).performClick();
        // the list behind reloads whole, the joined campaign marked
        CampaignPromoAdapter adapter = (CampaignPromoAdapter) campaigns.getAdapter();
        // Both checks are needed. A size of 5 shows the whole list reloaded rather than one page
        // of four. A non-null campaign status at index 4 shows the joined campaign came back
        // marked.
        waitFor("the whole list, the fifth joined", () -> adapter.snapshot().size() == 5 && adapter.snapshot().get(4).getCampaign_status() != null);
        // The confirmation dialog is closed through its ok action, which ends the flow.
        AccountSteps.press("You joined the campaign", R.id.ok_action);
    }
}
