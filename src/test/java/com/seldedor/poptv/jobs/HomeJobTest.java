/*
 * A guest home-feed check in two steps. First it waits until the home fragment's section adapter
 * holds at least four sections, then checks that the header comes first and that the named rows
 * are present. Next it scrolls the outer list until the Drama Series row is bound, takes that
 * row's own RecyclerView and scrolls it until its paging adapter holds all five titles in order.
 */
package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.seldedor.poptv.Adapter.HomeItemListPagingDataAdapter;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.R;
import com.seldedor.poptv.data.model.TitleInfo;
import com.seldedor.poptv.data.model.model.HomeSectionUIModel;
import com.seldedor.poptv.fragements.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;
import com.seldedor.poptv.AppHost;

/** Home feed: the sections of cataloginfo as rows, each row paging on through catalogtitleinfo. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {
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
    public void homeShowsTheCatalogRowsAndARowPagesOn() {
        MainActivity main = FromLauncher.guestHome();
        HomeFragment home = (HomeFragment) SearchJobTest.shown(main, HomeFragment.class);
        // At least four: the header plus the three named rows checked below.
        waitFor("home sections", () -> home.getHomeAdapter().snapshot().getItems().size() >= 4);
        List<String> rows = home.getHomeAdapter().snapshot().getItems().stream().map(HomeSectionUIModel::getCategory_name).collect(Collectors.toList());
        // The first section is the header entry, whose name is featurHeader.
        assertEquals("featurHeader", rows.get(0));
        assertTrue(rows.toString(), rows.containsAll(List.of("Featured", "Drama Series", "Free to Watch")));

        // "Drama Series" holds five titles, four to a page: scrolling its row along brings the fifth
        RecyclerView list = home.requireView().findViewById(R.id.listofcategory);
        int drama = rows.indexOf("Drama Series");
        // The outer list binds a view holder only for positions it has laid out, so each poll
        // scrolls to the drama section until its holder exists.
        waitFor("the drama row", () -> {
            list.scrollToPosition(drama);
            return list.findViewHolderForAdapterPosition(drama) != null;
        });
        RecyclerView row = list.findViewHolderForAdapterPosition(drama).itemView.findViewById(R.id.recycler_view);
        HomeItemListPagingDataAdapter titles = (HomeItemListPagingDataAdapter) row.getAdapter();
        // cataloginfo brings the first four; the fifth comes with the row's next page
        waitFor("the second page of the drama row", () -> {
            // Scrolling to the last loaded item, such as position 3 when four titles are loaded,
            // makes the paging adapter fetch the next page. max keeps the position at 0 while the
            // row is still empty.
            row.scrollToPosition(Math.max(0, titles.getItemCount() - 1));
            return titles.getItemCount() == 5;
        });
        List<String> names = titles.snapshot().getItems().stream().map(TitleInfo::getTitle).collect(Collectors.toList());
        assertEquals(List.of("Harbour Lights", "Letters Home", "Sunday Market", "Jeepney Jokes", "Night Runner"), names);
    }
}
