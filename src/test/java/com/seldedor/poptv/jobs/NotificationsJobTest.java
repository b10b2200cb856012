/*
 * Two notification job tests. The first, as a guest, feeds two pushes straight into freshly built
 * FCMMessagingService instances and checks that both reach the NotificationManager. It then starts
 * MainActivity with the intent saved in one notification and follows to the title details it
 * opens. The second test signs in and opens the notices list from the More tab, then opens each
 * notice's page in turn. Finally it asks the repository for the unread count directly, blocking on
 * its suspend call.
 */
package com.seldedor.poptv.jobs;

import static com.seldedor.poptv.jobs.FromLauncher.app;
import static com.seldedor.poptv.jobs.FromLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.seldedor.poptv.AppHost;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.R;
import com.seldedor.poptv.AppPushMessage.FCMMessagingService;
import com.seldedor.poptv.core.base.SingleFragmentActivity;
import com.seldedor.poptv.core.base.TitleFragmentActivity;
import com.seldedor.poptv.data.model.notifications.NotificationDetailsInfo;
import com.seldedor.poptv.data.repository.UserRepositoryImpl;
import com.seldedor.poptv.data.util.Resource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** Notifications: a push through FCMMessagingService and NotificationHelper, then the list, a notice's page and the badge. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsJobTest {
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
    public void eachPushIsShownAndItsTapOpensItsOwnTitle() {
        FromLauncher.guestHome();
        push("102", "New series: Harbour Lights", "All episodes of season 1 are in.");
        push("101", "Free this month", "Sunday Market is free to watch.");
        List<Notification> shown = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly two: each push gives a notification of its own.
        assertEquals(2, shown.size());
        // Picked out by its title rather than by its place in the list.
        Notification second = shown.stream().filter(n -> "Free this month".equals(title(n))).findFirst().orElseThrow();

        // contentIntent is a PendingIntent, and its shadow hands back the Intent it wraps.
        // Starting MainActivity with that intent stands for tapping the notification.
        Intent tapped = shadowOf(second.contentIntent).getSavedIntent();
        Robolectric.buildActivity(MainActivity.class, tapped).setup();
        TitleFragmentActivity details = FromLauncher.follow(TitleFragmentActivity.class);
        // Sunday Market is the title behind publish id 101, the id the "Free this month" push
        // carried.
        FromLauncher.assertShows(details, "Sunday Market");
    }

    private static void push(String publishId, String title, String message) {
        // Each push is a RemoteMessage whose type, publish id, title and message are all data
        // key-value pairs.
        RemoteMessage push = new RemoteMessage.Builder("poptv@fcm.example").addData("type", "0").addData("catalog_publish_id", publishId)
                .addData("title", title).addData("message", message).build();
        // A new service for each push, created so that its onCreate has run before
        // onMessageReceived is called directly.
        Robolectric.buildService(FCMMessagingService.class).create().get().onMessageReceived(push);
    }

    private static String title(Notification shown) {
        // The notification's custom RemoteViews are inflated into a throwaway FrameLayout so that
        // the text of its title view can be read.
        return ((TextView) shown.contentView.apply(app(), new FrameLayout(app())).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void theBadgeShowsUnreadNoticesAndReadingThemAllClearsIt() throws Exception {
        MainActivity main = FromLauncher.signedIn(backend, "noa@example.com", "secret123", false);
        View badge = main.findViewById(R.id.bageNCounter);
        // The badge has to be showing after sign-in, before any notice has been opened.
        waitFor("the badge", () -> badge.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.lin_more).performClick();
        // isShown needs the view and all its ancestors visible, so this waits for the More screen
        // to be on display, not only for the view to exist.
        waitFor("the notices button", () -> main.findViewById(R.id.frNotificationList) != null && main.findViewById(R.id.frNotificationList).isShown());
        FromLauncher.settle(1100);
        main.findViewById(R.id.frNotificationList).performClick();
        SingleFragmentActivity list = FromLauncher.follow(SingleFragmentActivity.class);
        RecyclerView notices = list.findViewById(R.id.notificationList);
        waitFor("the notices", () -> notices.getAdapter() != null && notices.getAdapter().getItemCount() == 2);

        for (int i = 0; i < 2; i++) {
            // A copy of i, because the lambdas below can capture only effectively final locals.
            int at = i;
            waitFor("notice " + at, () -> notices.findViewHolderForAdapterPosition(at) != null);
            FromLauncher.settle(1100);
            notices.findViewHolderForAdapterPosition(at).itemView.performClick();
            SingleFragmentActivity page = FromLauncher.follow(SingleFragmentActivity.class);
            // Position 0 must show the season 1 notice and position 1 the free-title notice.
            FromLauncher.assertShows(page, at == 0 ? "All episodes of season 1 are in." : "Sunday Market is free to watch.");
        }
        // the badge's own question now finds nothing unread
        Resource<?> status = (Resource<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> new UserRepositoryImpl(app()).getNotificationsStatus(c));
        // The count comes back as a string, and "0" means both notices opened above now count as
        // read.
        assertEquals("0", ((NotificationDetailsInfo) status.getData()).getCount());
    }
}
