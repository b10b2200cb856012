/*
 * Job tests for the category and actor grids, each starting as a guest on the home screen. Each
 * test taps an item of a home row, follows to the SingleFragmentActivity that the tap opens and
 * checks the heading shown there. It then checks the titles the grid's paging adapter holds, in
 * order. The titles are read from the adapter's snapshot rather than from laid-out views, so items
 * off screen count as well.
 */
package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldedor.poptv.Adapter.HomeItemListPagingDataAdapter;
import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.base.SingleFragmentActivity;
import com.seldedor.poptv.data.model.TitleInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;

/** Category and actor lists: a home row's More opens its whole category, an actor of the actor row opens that actor's titles. */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobTest {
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
    public void aRowsMoreListsTheWholeCategoryPageByPage() {
        MainActivity main = FromLauncher.guestHome();
        // rowItem gives the view of the first title in the Drama Series row, and rowOf climbs from
        // it to the row view that holds the More button (post_row).
        View drama = rowOf(DetailsJobTest.rowItem(main, "Drama Series", 0));
        FromLauncher.settle(1100);
        drama.findViewById(R.id.post_row).performClick();
        SingleFragmentActivity category = FromLauncher.follow(SingleFragmentActivity.class);
        FromLauncher.assertShows(category, "Drama Series");
        RecyclerView grid = category.findViewById(R.id.recy_grid_v);
        // Each poll scrolls to the last loaded item so that the paging adapter asks for the next
        // page. A count of five means every page of the category is in.
        waitFor("the whole category", () -> {
            grid.scrollToPosition(Math.max(0, grid.getAdapter().getItemCount() - 1));
            return grid.getAdapter().getItemCount() == 5;
        });
        assertEquals(List.of("Harbour Lights", "Letters Home", "Sunday Market", "Jeepney Jokes", "Night Runner"), titles(grid));
    }

    @Test
    public void anActorListsTheirTitles() {
        MainActivity main = FromLauncher.guestHome();
        View actor = DetailsJobTest.rowItem(main, "Stars", 0);
        FromLauncher.settle(1100);
        actor.findViewById(R.id.image).performClick();
        SingleFragmentActivity list = FromLauncher.follow(SingleFragmentActivity.class);
        FromLauncher.assertShows(list, "Lia Santos");
        RecyclerView grid = list.findViewById(R.id.recy_grid_v);
        // The adapter is checked for null first, because the grid may not have one yet when
        // polling starts.
        waitFor("the actor's titles", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Sunday Market", "Harbour Lights"), titles(grid));
    }

    /** The home row (its whole view) a title's view sits in. */
    private static View rowOf(View title) {
        // findViewById also matches the view itself and anything below it, so the first ancestor
        // for which it finds post_row is the whole row.
        View view = title;
        while (view.findViewById(R.id.post_row) == null) view = (View) view.getParent();
        return view;
    }

    private static List<String> titles(RecyclerView grid) {
        // snapshot() holds only the items loaded so far, which is why both callers wait for the
        // full count before reading titles.
        return ((HomeItemListPagingDataAdapter) grid.getAdapter()).snapshot().getItems().stream().map(TitleInfo::getTitle).collect(Collectors.toList());
    }
}
