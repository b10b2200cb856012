package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.app;
import static com.seldedor.poptv.jobs.FromLauncher.params;
import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.Interface.ParceableIntentClass;
import com.seldedor.poptv.R;
import com.seldedor.poptv.network.NetworkClassHandler;
import com.seldedor.poptv.uiactivity.CreateWatchParty;
import com.seldedor.poptv.uiactivity.SelectDateTime;
import com.seldedor.poptv.uiactivity.ShareContent;
import com.seldedor.poptv.uiactivity.WatchPartyList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Watch party: a movie's party created for a chosen time (createwatchparty), shared, and in the host's party list. */
@RunWith(RobolectricTestRunner.class)
public class WatchPartyJobTest {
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
    public void aPartyIsCreatedSharedAndListed() throws Exception {
        FromLauncher.signedIn(backend, "hal@example.com", "secret123", true);
        // the movie as its details screen has it, handed to CreateWatchParty as the watch-party button does
        JSONObject movie = new NetworkClassHandler().getMTitleInfoRepository()
                .getAPIResponseInJSON(app(), params("titleID", "101", "catalog_publish_id", "101"), "catalogdetail").blockingGet();
        Intent intent = new Intent(app(), CreateWatchParty.class).putExtra("catalog_published_id", "101")
                .putExtra("jsonparcedata", (Parcelable) new ParceableIntentClass(movie.toString(), "0"));
        CreateWatchParty create = Robolectric.buildActivity(CreateWatchParty.class, intent).setup().get();

        create.findViewById(R.id.set_Time_Date).performClick();
        SelectDateTime picker = FromLauncher.follow(SelectDateTime.class);
        picker.findViewById(R.id.tomorrow).performClick();
        RecyclerView slots = picker.findViewById(R.id.select_time);
        waitFor("the time slots", () -> slots.getChildCount() > 0);
        slots.getChildAt(0).performClick();
        picker.findViewById(R.id.btnSet).performClick();
        shadowOf(create).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        create.findViewById(R.id.btnInvite).performClick();
        ShareContent share = FromLauncher.follow(ShareContent.class);
        assertFalse(share.getIntent().getStringExtra("watch_party_id").isEmpty());

        // the host's list (watchpartylist) holds the party
        WatchPartyList list = Robolectric.buildActivity(WatchPartyList.class).setup().get();
        RecyclerView parties = list.findViewById(R.id.watch_list);
        waitFor("the party in the list", () -> parties.getAdapter() != null && parties.getAdapter().getItemCount() == 1);
    }
}
