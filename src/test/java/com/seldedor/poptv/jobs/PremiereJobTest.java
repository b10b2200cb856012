package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.app;
import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.R;
import com.seldedor.poptv.uiactivity.PremiumShowsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;

/** Digital premieres: the home premiere row, its reminder (remindmefordigitalpremiere) put in the calendar, the premiere's own screen, and a started one playing. */
@RunWith(RobolectricTestRunner.class)
public class PremiereJobTest {
    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = AppHost.start();
        AccountSteps.networkUp();
        // the device's calendar app: one calendar the reminders go into
        RoboCursor calendars = new RoboCursor();
        // A single calendar with id "1", set before any test runs, so the reminder has a calendar
        // to go into.
        calendars.setColumnNames(List.of("_id", "calendar_displayName"));
        calendars.setResults(new Object[][]{{"1", "Phone"}});
        // This is the calendar provider's calendars table, the URI the app queries for calendars.
        shadowOf(app().getContentResolver()).setCursor(Uri.parse("content://com.android.calendar/calendars"), calendars);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void aReminderGoesInTheCalendarAndThePremiereShowsWhoIsInterested() throws Exception {
        MainActivity main = FromLauncher.signedIn(backend, "lea@example.com", "secret123", false);
        View premiere = DetailsJobTest.rowItem(main, "Featured", 0);
        TextView check = premiere.findViewById(R.id.fa_reminder);
        // The same view toggles the reminder: a second click on the premiere's screen takes it
        // off.
        premiere.findViewById(R.id.line_view).performClick();
        // The reminder's icon text turns into the checked box once the reminder is set.
        waitFor("the reminder set", () -> main.getString(R.string.fa_check_square).contentEquals(check.getText()));
        // Only inserts into the events table count; any other insert the app makes is left out.
        List<ShadowContentResolver.InsertStatement> events = shadowOf(app().getContentResolver()).getInsertStatements().stream()
                .filter(insert -> CalendarContract.Events.CONTENT_URI.equals(insert.getUri())).collect(Collectors.toList());
        // the calendar here keeps nothing it is given, so the app's check for an existing event never finds one
        assertFalse(events.isEmpty());
        assertTrue(events.stream().allMatch(e -> "Harbour Lights: Live Finale".equals(e.getContentValues().getAsString(CalendarContract.Events.DESCRIPTION))));

        premiere.findViewById(R.id.image).performClick();
        PremiumShowsActivity show = FromLauncher.follow(PremiumShowsActivity.class);
        FromLauncher.assertShows(show, "Harbour Lights: Live Finale");
        // The one interested user is this user, counted through the reminder just set.
        waitFor("who is interested", () -> "1 interested".contentEquals(((TextView) show.findViewById(R.id.numWaiting)).getText()));
        assertEquals(main.getString(R.string.fa_check_square), ((TextView) show.findViewById(R.id.fa_reminder)).getText().toString());
        // the reminder taken off on the premiere's screen: no one is interested any more
        show.findViewById(R.id.line_view).performClick();
        waitFor("no one interested", () -> "0 interested".contentEquals(((TextView) show.findViewById(R.id.numWaiting)).getText()));

        // a premiere that has started plays from its card at once, and its chat counts who is watching
        show.finish();
        // Index 1 is the second Featured card, the premiere that has already started.
        DetailsJobTest.rowItem(main, "Featured", 1).findViewById(R.id.image).performClick();
        PremiumShowsActivity live = FromLauncher.follow(PremiumShowsActivity.class);
        FromLauncher.assertShows(live, "Jeepney Jokes: Live Reunion");
        PlaybackJobTest.playing(live);
        assertTrue(live.findViewById(R.id.linePlayer).isShown());
        // The one watching is this user, counted once playback has started.
        waitFor("who is watching", () -> "1 watching now".contentEquals(((TextView) live.findViewById(R.id.numWaiting)).getText()));
    }
}
