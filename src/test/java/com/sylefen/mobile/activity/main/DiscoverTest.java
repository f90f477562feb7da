/*
 * Drives the Discover tab of a signed-in session twice, once on the activity that sign-in opened
 * and once on a fresh launch, and checks both section headings, the suggested people row and that
 * the first popular post opens its detail screen. All data is seeded through People accounts
 * before sign-in, so the tab's first load already sees the post, its reactions and the follows.
 * The final check confirms that both starts left the session signed in.
 */
package com.sylefen.mobile.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import com.sylefen.mobile.activity.detail.DetailActivity;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Discover tab: GET discovery/auto's popular posts and people to follow, on each start. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Runs once per class, before any test, because every People call and every sign-in below
        // talks to these servers.
        AppStart.startServers();
    }

    @Test
    public void discoverShowsPopularPostsAndPeopleToFollowOnEachStart() throws Exception {
        People vic = People.join("vic@discover.test", "vic");
        People wes = People.join("wes@discover.test", "wes");
        People xia = People.join("xia@discover.test", "xia");
        // The returned value is the post id, which is then used in the like and comment paths.
        String post = wes.post("Windmill at noon");
        // A like and three comments: more than any other post on the stand-in, so it leads the popular posts.
        xia.call("POST", "post-like/" + post);
        for (String comment : new String[] {"Windy", "Bright", "Tall"}) {
            xia.call("POST", "comment/" + post + "/false", Map.of("comment", comment));
        }
        vic.call("POST", "follow/" + xia.id);
        // Two followers: among the ten most followed people the stand-in suggests.
        xia.call("POST", "follow/" + wes.id);
        People.join("yul@discover.test", "yul").call("POST", "follow/" + wes.id);

        Activity main = AppStart.signIn("vic@discover.test", "vic");
        // Start 1 reuses the activity from sign-in, and start 2 launches a new main activity, so
        // the tab must fill again on each start and not only once per process.
        for (int start = 1; start <= 2; start++) {
            Activity screen = start == 1 ? main : AppStart.launch(new Intent(Intent.ACTION_MAIN));
            // Tab index 1 is the Discover tab, the same index FeedTest expects after its "Go to
            // Discover" button.
            AppStart.tab(screen, 1);
            // Waits until both a person's name view and a post row exist, because asserting before
            // the replies arrive would race the network.
            AppStart.until(() -> screen.findViewById(R.id.tvNameOfUser) != null && firstPost(screen) != null);
            assertTrue(AppStart.texts(screen).toString(), AppStart.shows(screen, "Popular posts"));
            assertTrue(AppStart.texts(screen).toString(), AppStart.shows(screen, "People to follow"));
            // The people row scrolls sideways to wes.
            RecyclerView people = (RecyclerView) screen.findViewById(R.id.tvNameOfUser).getParent().getParent();
            // Each round checks for wes and scrolls 200 pixels right only while he is absent, so
            // the row stops moving once he shows and the check can end true.
            AppStart.until(() -> {
                boolean shown = AppStart.shows(screen, "wes");
                people.scrollBy(shown ? 0 : 200, 0);
                return shown;
            });
            assertTrue(AppStart.texts(screen).toString(), AppStart.shows(screen, "wes"));

            firstPost(screen).performClick();
            // await takes the intent the click started, and follow launches it, so the test can
            // check the new activity's class and content.
            Activity detail = AppStart.follow(AppStart.await(screen));
            assertEquals(DetailActivity.class, detail.getClass());
            AppStart.until(() -> AppStart.shows(detail, "Windmill at noon"));
            assertTrue(AppStart.texts(detail).toString(), AppStart.shows(detail, "Windmill at noon"));
        }
        assertTrue(AppStart.signedIn());
    }

    /** The first post of the popular posts section, once its adapter is set. */
    private static View firstPost(Activity main) {
        // Returns null until the post image is inflated, which lets the wait above poll without
        // throwing, and its parent is the clickable row.
        View image = main.findViewById(R.id.ivDiscoveryPostImg);
        return image == null ? null : (View) image.getParent();
    }
}
