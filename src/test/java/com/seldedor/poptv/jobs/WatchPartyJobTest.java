package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.app;
import static com.seldedor.poptv.jobs.FromLauncher.await;
import static com.seldedor.poptv.jobs.FromLauncher.params;
import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.Interface.ParceableIntentClass;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.R;
import com.seldedor.poptv.SplashScreen;
import com.seldedor.poptv.login.UserLogin;
import com.seldedor.poptv.network.NetworkClassHandler;
import com.seldedor.poptv.uiactivity.AcceptWatchParty;
import com.seldedor.poptv.uiactivity.CreateWatchParty;
import com.seldedor.poptv.uiactivity.SelectDateTime;
import com.seldedor.poptv.uiactivity.ShareContent;
import com.seldedor.poptv.uiactivity.WatchPartyList;
import com.seldedor.poptv.uiactivity.WatchPlayActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import backend.Backend;

/**
 * Watch party: a movie's party created for a chosen time (createwatchparty), shared, and in the host's party list; played
 * from the list, where each party-goer's screen shows who joined through the party's Firebase Realtime Database node;
 * accepted from its shared link, and cancelled by its host.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchPartyJobTest {
    private Backend backend;
    /**
     * The default zone is kept when the test is built and restored after each test, because
     * TimeZone.setDefault changes the whole JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void start() throws Exception {
        // a device in the zone the server keeps party times in (UTC+8), as the app's users are
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Manila"));
        backend = AppHost.start();
        AccountSteps.networkUp();
    }

    @After
    public void stop() {
        backend.stop();
        TimeZone.setDefault(zone);
    }

    @Test
    public void aPartyIsCreatedSharedAndListed() throws Exception {
        FromLauncher.signedIn(backend, "hal@example.com", "secret123", true);
        // the movie as its details screen has it, handed to CreateWatchParty as the watch-party button does
        JSONObject movie = new NetworkClassHandler().getMTitleInfoRepository()
                .getAPIResponseInJSON(app(), params("titleID", "101", "catalog_publish_id", "101"), "catalogdetail").blockingGet();
        // The cast makes the movie go in as a Parcelable extra.
        Intent intent = new Intent(app(), CreateWatchParty.class).putExtra("catalog_published_id", "101")
                .putExtra("jsonparcedata", (Parcelable) new ParceableIntentClass(movie.toString(), "0"));
        CreateWatchParty create = Robolectric.buildActivity(CreateWatchParty.class, intent).setup().get();

        create.findViewById(R.id.set_Time_Date).performClick();
        SelectDateTime picker = FromLauncher.follow(SelectDateTime.class);
        picker.findViewById(R.id.tomorrow).performClick();
        RecyclerView slots = picker.findViewById(R.id.select_time);
        waitFor("the time slots", () -> slots.getChildCount() > 0);
        // The first time slot offered for tomorrow.
        slots.getChildAt(0).performClick();
        picker.findViewById(R.id.btnSet).performClick();
        // The picker's own intent stands as the request, and its result code and data go back to
        // the create screen.
        shadowOf(create).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        create.findViewById(R.id.btnInvite).performClick();
        ShareContent share = FromLauncher.follow(ShareContent.class);
        // A non-empty party id shows the party was created.
        assertFalse(share.getIntent().getStringExtra("watch_party_id").isEmpty());

        // the host's list (watchpartylist) holds the party
        WatchPartyList list = Robolectric.buildActivity(WatchPartyList.class).setup().get();
        RecyclerView parties = list.findViewById(R.id.watch_list);
        // The host's list holds exactly this one party.
        waitFor("the party in the list", () -> parties.getAdapter() != null && parties.getAdapter().getItemCount() == 1);
    }

    @Test
    public void partyGoersSeeEachOtherJoin() throws Exception {
        FromLauncher.signedIn(backend, "hal@example.com", "secret123", false);
        // a party of the free movie that began a moment ago (creating one through its screens is the test above)
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The fb_group value names the node read below as "message/" plus that value.
        JSONObject created = await(new NetworkClassHandler().getMTitleInfoRepository().getAPIResponseInJSON(app(), params("catalog_publish_id", "101",
                "fb_group", "hal_1", "start_time", format.format(new Date(System.currentTimeMillis() - 2000)),
                "end_time", format.format(new Date(System.currentTimeMillis() + 7200000)), "is_allow_control", "0"), "createwatchparty"));
        WatchPlayActivity host = playFromList();

        // a guest accepts, and plays it from their own list
        AccountSteps.signedIn(backend, "mia@example.com", "secret123");
        await(new NetworkClassHandler().getMTitleInfoRepository().getAPIResponseInJSON(app(),
                params("watch_party_id", created.getString("watch_party_id"), "status", "1", "reminder", "0"), "acceptwatchparty"));
        WatchPlayActivity guest = playFromList();

        // each one's join notice, pushed to the party's node of the Realtime Database, reaches the other's screen
        waitFor("both joined on the host's screen", () -> ((TextView) host.findViewById(R.id.number_view)).getText().toString().equals("2"));
        assertEquals("2", ((TextView) guest.findViewById(R.id.number_view)).getText().toString());
        List<String> notices = new ArrayList<>();
        // The node is read once. A cancelled read leaves notices empty, so the wait on it does not
        // pass.
        FirebaseDatabase.getInstance().getReference("message/hal_1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot notice : snapshot.getChildren()) notices.add(((Map<?, ?>) notice.getValue()).get("text").toString());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        waitFor("the party's notices", () -> !notices.isEmpty());
        // Notices come in node order: the host's join first, then the guest's.
        assertEquals(Arrays.asList("Test joined the party", "Mia joined the party"), notices);
    }

    @Test
    public void aGuestAcceptsTheLinkAndTheHostCancels() throws Exception {
        FromLauncher.signedIn(backend, "hal@example.com", "secret123", false);
        // a party of the free movie tomorrow (creating one through its screens is the first test)
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Tomorrow is now plus 86,400,000 ms (24 h). The party ends 7,200,000 ms (2 h) after that.
        long tomorrow = System.currentTimeMillis() + 86400000;
        String id = await(new NetworkClassHandler().getMTitleInfoRepository().getAPIResponseInJSON(app(), params("catalog_publish_id", "101",
                "fb_group", "hal_2", "start_time", format.format(new Date(tomorrow)), "end_time", format.format(new Date(tomorrow + 7200000)),
                "is_allow_control", "0"), "createwatchparty")).getString("watch_party_id");

        // the invited guest opens the link ShareContent sent; the app opens the invitation, and she accepts it
        AccountSteps.signedIn(backend, "mia@example.com", "secret123");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/?catalog_publish_id=101&p_id=" + id + "&section=watch_party"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest must route a browsable view of this link to SplashScreen. The launch is
        // only checked to resolve there; it is not sent.
        assertEquals(SplashScreen.class.getName(), link.resolveActivity(app().getPackageManager()).getClassName());
        // The splash screen is not kept; the test follows it on to the invitation.
        Robolectric.buildActivity(SplashScreen.class, link).setup();
        AcceptWatchParty invite = FromLauncher.follow(AcceptWatchParty.class);
        // The title arrives after the screen opens, so Accept is pressed only once it shows.
        waitFor("the invitation", () -> ((TextView) invite.findViewById(R.id.post_title)).length() > 0);
        invite.findViewById(R.id.btnAccept).performClick();
        waitFor("the answer", invite::isFinishing);
        // The accepted party now appears in the guest's list.
        listedParty();

        // the host signs in again and cancels it from the list: it leaves the list
        UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.edtLogin)).setText("hal@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret123");
        login.findViewById(R.id.btnsignin).performClick();
        FromLauncher.follow(MainActivity.class);
        // The list is built again for the host once the host is signed back in.
        RecyclerView parties = listedParty();
        parties.getChildAt(0).findViewById(R.id.btnreject).performClick();
        AccountSteps.press(app().getString(R.string.txt_confirmation), R.id.ok_action);
        // The adapter count is used because it drops to 0 even while an old row view is still
        // attached.
        waitFor("the emptied list", () -> parties.getAdapter().getItemCount() == 0);
    }

    /** The signed-in user's party list (watchpartylist), once it shows its one party. */
    private static RecyclerView listedParty() {
        WatchPartyList list = Robolectric.buildActivity(WatchPartyList.class).setup().get();
        RecyclerView parties = list.findViewById(R.id.watch_list);
        // Both waits are needed. A row may be laid out before its title is filled in.
        waitFor("the party in the list", () -> parties.getChildCount() == 1);
        waitFor("the party's title in its row", () -> FromLauncher.texts(parties.getChildAt(0)).contains("Sunday Market"));
        return parties;
    }

    /** The play button of the signed-in user's party now showing. */
    private static WatchPlayActivity playFromList() {
        // Uses the first row; listedParty has ensured there is exactly one.
        listedParty().getChildAt(0).findViewById(R.id.play_icon).performClick();
        return FromLauncher.follow(WatchPlayActivity.class);
    }
}
