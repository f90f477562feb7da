/*
 * Checks the signed-in user's own profile tab. It shows the counts in order, lists the user's
 * posts, switches between the list and the grid with the tab layout, and opens the followers and
 * following lists. The profile view is taken as the tab layout's grandparent, so text checks cover
 * only the profile's header and posts. Starts are checked through await on intents, without
 * launching the list activities.
 */
package com.sylefen.mobile.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import com.sylefen.mobile.activity.follower.FollowerListActivity;
import com.sylefen.mobile.activity.following.FollowingListActivity;
import java.util.Collections;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile tab: own counts, own posts from GET user/{id} as a list or a grid, followers and following links. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theOwnProfileShowsCountsAndPostsAsListOrGridAndOpensFollowersAndFollowing() throws Exception {
        People deb = People.join("deb@profile.test", "deb");
        People eli = People.join("eli@profile.test", "eli");
        People fox = People.join("fox@profile.test", "fox");
        deb.post("Red door");
        deb.post("Blue window");
        eli.call("POST", "follow/" + deb.id);
        deb.call("POST", "follow/" + fox.id);

        Activity main = AppStart.signIn("deb@profile.test", "deb");
        AppStart.tab(main, 4);
        // Two posts by deb, one follower (eli) and one following (fox). indexOfSubList needs these
        // six texts adjacent and in this order.
        List<String> counts = List.of("2", "posts", "1", "follower", "1", "following");
        // Also waits for the tab layout, because the posts come after the counts.
        AppStart.until(() -> Collections.indexOfSubList(AppStart.texts(main), counts) >= 0
                && main.findViewById(R.id.tab_layout) != null); // the posts come after the counts
        assertTrue(AppStart.texts(main).toString(), Collections.indexOfSubList(AppStart.texts(main), counts) >= 0);

        TabLayout layout = main.findViewById(R.id.tab_layout);
        View profile = (View) layout.getParent().getParent(); // the profile's list, which holds its header
        assertTrue(AppStart.texts(profile).toString(), AppStart.texts(profile).contains("Blue window"));
        // Tab 1 is the grid: thumbnails appear and captions are gone. Tab 0 brings the list and
        // its captions back.
        layout.getTabAt(1).select();
        AppStart.until(() -> profile.findViewById(R.id.post_thumbnail) != null);
        assertTrue(profile.findViewById(R.id.post_thumbnail) != null);
        assertFalse(AppStart.texts(profile).toString(), AppStart.texts(profile).contains("Blue window"));
        layout.getTabAt(0).select();
        AppStart.until(() -> AppStart.texts(profile).contains("Blue window"));
        assertTrue(AppStart.texts(profile).toString(), AppStart.texts(profile).contains("Blue window"));

        main.findViewById(R.id.viewFollowersButton).performClick();
        // Launched from the followers button, and await takes that intent, so the next start
        // recorded is the following list's.
        assertEquals(FollowerListActivity.class.getName(), AppStart.await(main).getComponent().getClassName());
        // The header takes one tap a second: the next tap is repeated until it opens the list.
        AppStart.until(() -> {
            main.findViewById(R.id.viewFollowingButton).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        assertEquals(FollowingListActivity.class.getName(), AppStart.await(main).getComponent().getClassName());
        assertTrue(AppStart.signedIn());
    }
}
