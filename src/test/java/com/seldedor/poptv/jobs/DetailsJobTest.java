/*
 * Drives a title's details screen through Robolectric against a backend that is started before
 * each test and stopped after it. The shared helpers find a title in a paged home row by scrolling
 * the outer list of sections and then the row's own list until a view holder exists, tap it, and
 * follow to the details activity. `seasons` taps each season tab and waits for its episode count.
 * The watch-list state is read back from the app's database to confirm each toggle.
 */
package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.seldedor.poptv.Adapter.HomeItemListPagingDataAdapter;
import com.seldedor.poptv.Adapter.HomePagingDataAdapter;
import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.base.TitleFragmentActivity;
import com.seldedor.poptv.data.model.TitleInfo;
import com.seldedor.poptv.data.model.model.HomeSectionUIModel;
import com.seldedor.poptv.database.DataBaseHelper;
import com.seldedor.poptv.database.LibraryData;
import com.seldedor.poptv.fragements.HomeFragment;
import com.seldedor.poptv.fragements.kids.KidsDetailsFragment;
import com.seldedor.poptv.fragements.kids.KidsHomeFragment;
import com.seldedor.poptv.network.UserPreferences;
import com.seldedor.poptv.uiactivity.PlayBackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;

/** Title details: catalogdetail with its episodes, youmaylike and the trailer for a film or a kids title, and the watch list toggled from the screen. */
@RunWith(RobolectricTestRunner.class)
public class DetailsJobTest {
    /**
     * Each test gets a fresh backend, so no state carries over from one test to the next.
     */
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
    public void aSeriesShowsEachSeasonsEpisodesAndGoesOnAndOffTheWatchList() throws Exception {
        MainActivity main = FromLauncher.signedIn(backend, "dee@example.com", "secret123", false);
        TitleFragmentActivity details = openFromHome(main, "Drama Series", 0);
        FromLauncher.assertShows(details, "Harbour Lights");
        // The varargs give the episode count of each tab: two tabs, with 3 episodes in Season 1
        // and 2 in Season 2.
        seasons(details, 3, 2);

        // The database rows are keyed by this user id, so the query must use the signed-in user's.
        String userId = UserPreferences.getUserLogin(details);
        View watchList = details.findViewById(R.id.add_watch_list_lin);
        labelled(watchList, details.getString(R.string.add_to_watch_list));
        watchList.performClick();
        // Polls the stored rows for title "102" until the latest one reads "1"; only then is the
        // relabelled control checked.
        waitFor("the title on the watch list", () -> "1".equals(lastWatchListState(userId, "102")));
        labelled(watchList, details.getString(R.string.remove_from_watch_list));
        FromLauncher.settle(1500);
        watchList.performClick();
        waitFor("the title off the watch list", () -> "0".equals(lastWatchListState(userId, "102")));
        labelled(watchList, details.getString(R.string.add_to_watch_list));
    }

    /** Waits until the watch-list control's only words are the label of its state. */
    private static void labelled(View control, String label) {
        // Keeps only texts that contain a word character, so blank views are ignored. The result
        // must equal exactly the one label, so showing both labels at once fails.
        waitFor("'" + label + "' alone", () -> FromLauncher.texts(control).stream().filter(t -> t.matches(".*\\w.*")).collect(Collectors.toList()).equals(List.of(label)));
    }

    @Test
    public void aFilmSuggestsTitlesOfItsGenreAndPlaysItsTrailer() throws Exception {
        MainActivity main = FromLauncher.signedIn(backend, "fay@example.com", "secret123", false);
        TitleFragmentActivity details = openFromHome(main, "Free to Watch", 0);
        FromLauncher.assertShows(details, "Sunday Market");
        // The text is trimmed before the comparison, so surrounding whitespace in the view does
        // not matter.
        assertEquals("1h 32min", ((TextView) details.findViewById(R.id.total_run_time)).getText().toString().trim());
        RecyclerView suggested = details.findViewById(R.id.recycler_view);
        // The paging adapter fills in asynchronously, so the wait requires the adapter type, at
        // least one item and the expected title. The next lines then assert that it is the only
        // suggestion.
        waitFor("you may like", () -> suggested.getAdapter() instanceof HomeItemListPagingDataAdapter && suggested.getAdapter().getItemCount() > 0
                && ((HomeItemListPagingDataAdapter) suggested.getAdapter()).snapshot().getItems().stream().anyMatch(t -> "Jeepney Jokes".equals(t.getTitle())));
        List<String> titles = ((HomeItemListPagingDataAdapter) suggested.getAdapter()).snapshot().getItems().stream().map(TitleInfo::getTitle).collect(Collectors.toList());
        assertEquals(List.of("Jeepney Jokes"), titles);

        // its trailer plays from the details, in the player's trailer mode; a film without one offers none
        waitFor("Play trailers", () -> details.findViewById(R.id.play_trailers).isShown());
        Intent trailer = PlaybackJobTest.play(details, R.id.play_trailers);
        // The URL is passed as the failure message, and only its ending path is checked.
        assertTrue(trailer.getStringExtra("playback_url"), trailer.getStringExtra("playback_url").endsWith("/GBL/trailers/101/index.m3u8"));
        PlayBackActivity player = Robolectric.buildActivity(PlayBackActivity.class, trailer).setup().get();
        PlaybackJobTest.playing(player);
        assertEquals(View.VISIBLE, player.findViewById(R.id.txt_trailer).getVisibility());
        // Position 1 in the same row is a title with no trailer. The share and rating view being
        // shown confirms its screen is laid out before the trailer button is checked as hidden.
        TitleFragmentActivity other = openFromHome(main, "Free to Watch", 1);
        FromLauncher.assertShows(other, "Jeepney Jokes");
        waitFor("a poster with no Play trailers", () -> other.findViewById(R.id.share_rating_view).isShown() && !other.findViewById(R.id.play_trailers).isShown());

        // a suggestion opens in place of the film, and back returns to the film
        Fragment film = details.getSupportFragmentManager().findFragmentById(R.id.flFragment);
        waitFor("the suggestion", () -> {
            // The list is laid out on every poll so that the holder for position 0 can exist.
            FromLauncher.layOut(suggested);
            return suggested.findViewHolderForAdapterPosition(0) != null;
        });
        suggested.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        waitFor("the suggestion's details", () -> details.getSupportFragmentManager().findFragmentById(R.id.flFragment) != film);
        details.onBackPressed();
        waitFor("the film's details again", () -> details.getSupportFragmentManager().findFragmentById(R.id.flFragment) == film);
    }

    @Test
    public void theKidsHomeOpensAKidsSeriesWithEachSeasonsEpisodesAndItsTrailer() {
        MainActivity main = FromLauncher.guestHome();
        main.findViewById(R.id.linKids).performClick();
        FromLauncher.settle(1100);
        // After switching to the kids home, the row is looked up on `KidsHomeFragment` instead of
        // `HomeFragment`.
        rowItem(main, KidsHomeFragment.class, "Kids", 0).findViewById(R.id.image).performClick();
        TitleFragmentActivity details = FromLauncher.follow(TitleFragmentActivity.class);
        SearchJobTest.shown(details, KidsDetailsFragment.class);
        FromLauncher.assertShows(details, "Little Kite");
        // Two season tabs: Season 1 with 2 episodes and Season 2 with 1.
        seasons(details, 2, 1);
        waitFor("Play trailers", () -> details.findViewById(R.id.play_trailers).isShown());
        String trailer = PlaybackJobTest.play(details, R.id.play_trailers).getStringExtra("playback_url");
        assertTrue(trailer, trailer.endsWith("/GBL/trailers/106/index.m3u8"));

        // leaving the screen closes it
        FromLauncher.close(details);
        assertTrue(details.isDestroyed());
    }

    /** Taps each season's tab in turn and waits for that many episodes of it. */
    private static void seasons(TitleFragmentActivity details, int... episodes) {
        LinearLayout tabs = details.findViewById(R.id.series_select);
        RecyclerView list = details.findViewById(R.id.recycler_view);
        // The tab count must match the number of counts given. Tabs are expected to read "Season
        // 1", "Season 2" and so on, numbered from one.
        waitFor("the season tabs", () -> tabs.getChildCount() == episodes.length);
        for (int season = 0; season < episodes.length; season++) {
            TextView tab = (TextView) tabs.getChildAt(season);
            assertEquals("Season " + (season + 1), tab.getText().toString());
            tab.performClick();
            int count = episodes[season];
            // The count is copied into a local so the lambda can use it. The match is exact, so
            // extra episodes left over from the previous season fail.
            waitFor("the episodes of " + tab.getText(), () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        }
    }

    /** Taps a title of a home row, as a viewer does, and returns the details screen it opens. */
    static TitleFragmentActivity openFromHome(MainActivity main, String rowName, int position) {
        rowItem(main, rowName, position).findViewById(R.id.image).performClick();
        return FromLauncher.follow(TitleFragmentActivity.class);
    }

    /** The view of one title in a home row, scrolled into place. */
    static View rowItem(MainActivity main, String rowName, int position) {
        return rowItem(main, HomeFragment.class, rowName, position);
    }

    /** The view of one title in a row of a home screen (the main or the kids one), scrolled into place. */
    static View rowItem(MainActivity main, Class<? extends Fragment> screen, String rowName, int position) {
        // `SearchJobTest.shown` waits for a fragment of the given class to be shown.
        RecyclerView list = SearchJobTest.shown(main, screen).requireView().findViewById(R.id.listofcategory);
        waitFor("home sections", () -> list.getAdapter() instanceof HomePagingDataAdapter
                && ((HomePagingDataAdapter) list.getAdapter()).snapshot().getItems().stream().anyMatch(s -> rowName.equals(s.getCategory_name())));
        List<String> rows = ((HomePagingDataAdapter) list.getAdapter()).snapshot().getItems().stream().map(HomeSectionUIModel::getCategory_name).collect(Collectors.toList());
        // The earlier wait guarantees the row is in the snapshot, so `at` is never -1 here.
        int at = rows.indexOf(rowName);
        // A view holder exists only for a laid-out position, so each poll scrolls and lays out the
        // list again.
        waitFor("the row " + rowName, () -> {
            list.scrollToPosition(at);
            FromLauncher.layOut(list);
            return list.findViewHolderForAdapterPosition(at) != null;
        });
        // Each section's holder carries its own nested list of titles, which gets the same
        // scroll-and-layout treatment.
        RecyclerView row = list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.recycler_view);
        waitFor("the titles of " + rowName, () -> {
            row.scrollToPosition(position);
            FromLauncher.layOut(row);
            return row.findViewHolderForAdapterPosition(position) != null;
        });
        return row.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String lastWatchListState(String userId, String publishId) {
        List<LibraryData> rows = DataBaseHelper.getDatabase(FromLauncher.app(), "poptvdb").poptvQueryDao()
                .getAddedInWatchArrayList(userId, publishId, "entertainment");
        // The last row is taken as the current state, since toggling can leave several rows. With
        // no rows it returns null, so the callers' equality checks stay false and keep waiting.
        return rows.isEmpty() ? null : rows.get(rows.size() - 1).getAddRemoveWatchList();
    }
}
