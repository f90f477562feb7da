/*
 * Signs in a user who has one follower and follows no one. It then walks the profile tab's lists
 * in order: the empty following list, a follow-back from the follower's row, and the following
 * list again, now with that person in it. Each list is finished before the next header button is
 * tapped.
 */
package com.sylefen.mobile.activity.follower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The followers and following lists of the profile tab: empty state, follow back from a row. */
@RunWith(RobolectricTestRunner.class)
public class FollowListTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void aFollowerIsFollowedBackAndThenListedAsFollowed() throws Exception {
        People jon = People.join("jon@follow.test", "jon");
        People kim = People.join("kim@follow.test", "kim");
        kim.call("POST", "follow/" + jon.id);

        Activity main = AppStart.signIn("jon@follow.test", "jon");
        AppStart.tab(main, 4);
        Activity following = open(main, R.id.viewFollowingButton);
        AppStart.until(() -> AppStart.shows(following, "You aren't following anyone yet"));
        // Finishing the list returns to the main screen, where the next header button is tapped.
        following.finish();

        Activity followers = open(main, R.id.viewFollowersButton);
        AppStart.until(() -> AppStart.shows(followers, "kim"));
        View follow = AppStart.beside(AppStart.view(followers, "kim"), R.id.follow_button);
        follow.performClick();
        // The follow button turning INVISIBLE is what marks the follow-back as taken.
        AppStart.until(() -> !follow.isShown());
        assertEquals(View.INVISIBLE, follow.getVisibility());
        followers.finish();

        Activity followed = open(main, R.id.viewFollowingButton);
        AppStart.until(() -> AppStart.shows(followed, "kim"));
        assertTrue(AppStart.texts(followed).toString(), AppStart.shows(followed, "kim"));
    }

    /** Taps the profile header's button (one tap a second counts) and returns the list it opens. */
    private static Activity open(Activity main, int button) throws Exception {
        Thread.sleep(1000);
        main.findViewById(button).performClick();
        return AppStart.follow(AppStart.await(main));
    }
}
