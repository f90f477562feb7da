/*
 * Checks the following feed of a signed-in user: the newest followed post shows first, scrolling
 * down reaches an older page, scrolling back returns to the top, and pull-to-refresh shows a post
 * made after the load. A second test signs in a user who follows nobody, checks that each of two
 * pulls stops the refresh spinner, and checks that the empty state's button switches to the
 * Discover tab. Posts and follows are created before sign-in, so the first load sees them.
 */
package com.sylefen.mobile.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feed tab: the followed people's posts from GET feed/following, paged, pulled to refresh; the empty state. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theFeedListsThePostsOfTheFollowedPeople() throws Exception {
        People dan = People.join("dan@feed.test", "dan");
        People eve = People.join("eve@feed.test", "eve");
        People fay = People.join("fay@feed.test", "fay");
        dan.post("Morning at the harbour #sea");
        // Posts 1 to 10 go to eve and 11 to 20 to fay. That makes twenty followed posts newer than
        // dan's harbour post, so "Boat number 20" leads and the harbour post falls beyond the
        // first page.
        for (int i = 1; i <= 20; i++) {
            (i <= 10 ? eve : fay).post("Boat number " + i);
        }
        dan.call("POST", "follow/" + eve.id);
        dan.call("POST", "follow/" + fay.id);

        Activity main = AppStart.signIn("dan@feed.test", "dan");
        AppStart.until(() -> AppStart.shows(main, "Boat number 20"));
        assertTrue(AppStart.texts(main).toString(), AppStart.shows(main, "Boat number 20"));

        // The oldest post is on the second page, which the end of the list asks for. Scrolled a screen at a
        // time, as a finger does, each row leaves the window (its holder lets its realm go) and comes back.
        RecyclerView list = main.findViewById(R.id.post_list_view);
        AppStart.until(() -> {
            // Scrolls one list height per round, like a finger swipe, until the harbour post from
            // the later page shows.
            list.scrollBy(0, list.getHeight());
            return AppStart.shows(main, "Morning at the harbour");
        });
        assertTrue(AppStart.texts(main).toString(), AppStart.shows(main, "Morning at the harbour"));
        AppStart.until(() -> {
            // Scrolls back up until the list cannot scroll further up, so the later pull starts
            // from the top of the list.
            list.scrollBy(0, -list.getHeight());
            return !list.canScrollVertically(-1);
        });

        // Made after the feed has loaded, so only the refresh can bring this post onto the screen.
        dan.post("Evening at the pier");
        AppStart.pull(main.findViewById(R.id.post_swipe_refresh));
        AppStart.until(() -> AppStart.shows(main, "Evening at the pier"));
        assertTrue(AppStart.texts(main).toString(), AppStart.shows(main, "Evening at the pier"));
        assertTrue(AppStart.signedIn());
    }

    @Test
    public void aSecondPullOnAnEmptyFeedEnds() throws Exception {
        People.join("hal@feed.test", "hal");
        Activity main = AppStart.signIn("hal@feed.test", "hal");
        AppStart.until(() -> AppStart.shows(main, "Your feed is empty"));

        SwipeRefreshLayout swipe = main.findViewById(R.id.post_swipe_refresh);
        // The second pull runs on a feed that is already empty, and it must also end with the
        // spinner stopped, not only the first pull.
        for (int pull = 1; pull <= 2; pull++) {
            AppStart.pull(swipe);
            AppStart.until(() -> !swipe.isRefreshing());
            assertFalse("pull " + pull + " still turns", swipe.isRefreshing());
        }
        assertTrue(AppStart.texts(main).toString(), AppStart.shows(main, "Your feed is empty"));
        AppStart.tap(main, "Go to Discover");
        // Index 1 is the Discover tab.
        assertEquals(1, ((MainActivity) main).getCurrentTabIndex());
    }
}
