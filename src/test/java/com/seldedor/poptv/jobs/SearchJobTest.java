/*
 * Exercises the search screens end to end against a backend started before each test and stopped
 * after it. The main test taps into search from the launcher's main screen and waits for the paged
 * tag list. It then opens a tag in a new activity and pages it to its end. Finally it types
 * keywords and waits for the same list to switch to a results adapter. The kids test enters kids
 * mode first and expects one tag and one result carrying the kids catalog value.
 */
package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.seldedor.poptv.Adapter.HomeItemListPagingDataAdapter;
import com.seldedor.poptv.Adapter.SearchPagingDataAdapter;
import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.base.SingleFragmentActivity;
import com.seldedor.poptv.data.model.TitleInfo;
import com.seldedor.poptv.data.model.model.SearchSectionUIModel;
import com.seldedor.poptv.fragements.SearchedFragment;
import com.seldedor.poptv.fragements.kids.KidsSearchFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import backend.Backend;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.rx2.RxConvertKt;

/** Search: the tag sections (searchtag) and a tag's titles (searchtaginfo), then the results of a typed keyword (catalogsearch), in the main and the kids mode. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    private Backend backend;

    @Before
    public void start() throws Exception {
        // The handle is kept so that stop can shut the backend down after each test.
        backend = AppHost.start();
        AccountSteps.networkUp();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theSearchTabShowsTagsThenTheTitlesAKeywordFinds() {
        MainActivity main = FromLauncher.guestHome();
        main.findViewById(R.id.lin_search).performClick();
        // shown waits until the fragment's view exists, so requireView below does not throw.
        SearchedFragment search = (SearchedFragment) shown(main, SearchedFragment.class);
        RecyclerView list = search.requireView().findViewById(R.id.recyclerTagview);
        // The snapshot holds only the items loaded so far, so this waits for exactly three to
        // arrive.
        waitFor("the tags", () -> search.getAdapterTagList().snapshot().getItems().size() == 3);
        assertEquals(List.of("Comedy", "Drama", "Action"),
                search.getAdapterTagList().snapshot().getItems().stream().map(SearchSectionUIModel::getName).collect(Collectors.toList()));

        // a tag opens its titles; the app then asks for their next page, which is empty
        waitFor("the Comedy tag", () -> {
            // Scrolling to the top on every round makes the RecyclerView bind position 0, whose
            // holder stays null until it is laid out.
            list.scrollToPosition(0);
            return list.findViewHolderForAdapterPosition(0) != null;
        });
        // The tap starts a SingleFragmentActivity, which follow builds and returns.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        RecyclerView grid = FromLauncher.follow(SingleFragmentActivity.class).findViewById(R.id.recy_grid_v);
        HomeItemListPagingDataAdapter titles = (HomeItemListPagingDataAdapter) grid.getAdapter();
        AtomicBoolean lastPage = new AtomicBoolean();
        // The adapter's load-state Flow is bridged to an RxJava Flowable, and each emission
        // records whether appending has reached the end of pagination.
        RxConvertKt.asFlowable(titles.getLoadStateFlow(), EmptyCoroutineContext.INSTANCE)
                .subscribe(states -> lastPage.set(states.getAppend().getEndOfPaginationReached()));
        waitFor("the tag's last page", () -> {
            // Scrolls to the last loaded item, or to 0 while the list is empty, so the adapter is
            // accessed near its end and the next page is requested.
            grid.scrollToPosition(Math.max(0, titles.getItemCount() - 1));
            return lastPage.get();
        });
        // Checked only once the end is reached, so the exact list also proves the empty next page
        // added nothing.
        assertEquals(List.of("Sunday Market", "Jeepney Jokes"),
                titles.snapshot().getItems().stream().map(TitleInfo::getTitle).collect(Collectors.toList()));

        ((EditText) search.requireView().findViewById(R.id.searchtext_auto)).setText("harbour");
        // Typing replaces the adapter on the same RecyclerView, so the wait checks the adapter's
        // type as well as its count.
        waitFor("the results", () -> list.getAdapter() instanceof HomeItemListPagingDataAdapter && list.getAdapter().getItemCount() == 1);
        assertEquals("Harbour Lights", ((HomeItemListPagingDataAdapter) list.getAdapter()).snapshot().getItems().get(0).getTitle());

        // a word of even length is searched as well
        ((EditText) search.requireView().findViewById(R.id.searchtext_auto)).setText("market");
        // anyMatch instead of an exact count, so other titles that match the keyword do not fail
        // the test.
        waitFor("the results for market", () -> ((HomeItemListPagingDataAdapter) list.getAdapter()).snapshot().getItems().stream().anyMatch(t -> "Sunday Market".equals(t.getTitle())));
    }

    @Test
    public void theKidsSearchFindsOnlyKidsTitles() {
        MainActivity main = FromLauncher.guestHome();
        main.findViewById(R.id.linKids).performClick();
        // The button must be present and shown, since findViewById can return it before the kids
        // screen makes it visible.
        waitFor("the kids search button", () -> main.findViewById(R.id.icSearchBtn) != null && main.findViewById(R.id.icSearchBtn).isShown());
        main.findViewById(R.id.icSearchBtn).performClick();
        SingleFragmentActivity screen = FromLauncher.follow(SingleFragmentActivity.class);
        KidsSearchFragment search = (KidsSearchFragment) shown(screen, KidsSearchFragment.class);
        RecyclerView list = search.requireView().findViewById(R.id.recyclerTagview);
        // The wait also covers the adapter being attached late, not only its items loading.
        waitFor("the kids tags", () -> list.getAdapter() instanceof SearchPagingDataAdapter && list.getAdapter().getItemCount() == 1);
        assertEquals("Animation", ((SearchPagingDataAdapter) list.getAdapter()).snapshot().getItems().get(0).getName());

        ((EditText) search.requireView().findViewById(R.id.searchtext_auto)).setText("kit");
        waitFor("the kids results", () -> list.getAdapter() instanceof HomeItemListPagingDataAdapter && list.getAdapter().getItemCount() == 1);
        TitleInfo found = ((HomeItemListPagingDataAdapter) list.getAdapter()).snapshot().getItems().get(0);
        assertEquals("Little Kite", found.getTitle());
        // The single kids result must carry kidscatalogdetail as its catalog info.
        assertEquals("kidscatalogdetail", found.getCatalog_info());
    }

    /** The fragment of that type the activity shows, once its transaction has run. */
    static Fragment shown(FragmentActivity activity, Class<?> type) {
        // A fragment counts only once its view exists, which means its creation has run.
        waitFor(type.getSimpleName(), () -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.getView() != null));
        // Returns the first attached fragment of the type, which is the one waited for unless
        // several are attached.
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }
}
