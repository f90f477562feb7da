/*
 * Runs two tests on the Discover tab's full lists. The first creates one author whose post two
 * others like and who is followed by both. It signs a new user in, opens tab 1, and taps each
 * section's see-all link to open popular posts and people to follow. It then follows the author
 * from a row. The second test starts DiscoverUserActivity directly with an id list where one id
 * has no stored user, and checks that the list still shows the real person.
 */
package com.sylefen.mobile.activity.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import com.sylefen.mobile.activity.discoveruser.DiscoverUserActivity;
import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Discover tab's "see all" lists: popular posts (GET {url}) and people to follow, followed from a row. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverListsTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void popularPostsAndPeopleToFollowOpenInFull() throws Exception {
        People uma = People.join("uma@discover.test", "Uma Quayle");
        String boats = uma.post("Paper boats in the rain");
        // The likes and follows are set up so that the author's post and the author are expected
        // in the popular posts and people-to-follow sections.
        for (String fan : new String[] {"vic", "wes"}) {
            People liker = People.join(fan + "@discover.test", fan);
            liker.call("POST", "post-like/" + boats);
            liker.call("POST", "follow/" + uma.id);
        }
        Activity main = AppStart.signIn("xan@discover.test", "xan");
        AppStart.tab(main, 1);
        AppStart.until(() -> AppStart.shows(main, "People to follow"));

        AppStart.beside(AppStart.view(main, "Popular posts"), R.id.tvDiscoverySectionSeeAll).performClick();
        Activity posts = AppStart.follow(AppStart.await(main));
        AppStart.until(() -> AppStart.shows(posts, "Paper boats in the rain"));
        assertTrue(AppStart.texts(posts).toString(), AppStart.shows(posts, "Paper boats in the rain"));

        AppStart.beside(AppStart.view(main, "People to follow"), R.id.tvDiscoverySectionSeeAll).performClick();
        Activity people = AppStart.follow(AppStart.await(main));
        AppStart.until(() -> AppStart.shows(people, "Uma Quayle"));
        AppStart.beside(AppStart.view(people, "Uma Quayle"), R.id.btn_follow_lib).performClick();
        // The button is looked up again through the row's text each time, instead of being held as
        // a view.
        AppStart.until(() -> !AppStart.beside(AppStart.view(people, "Uma Quayle"), R.id.btn_follow_lib).isShown());
        // A followed row hides its button as INVISIBLE, not GONE, and this assertion holds to
        // that.
        assertEquals(View.INVISIBLE, AppStart.beside(AppStart.view(people, "Uma Quayle"), R.id.btn_follow_lib).getVisibility());
    }

    @Test
    public void aPersonNotStoredYetIsLeftOut() throws Exception {
        People zed = People.join("zed@discover.test", "zed");
        Activity main = AppStart.signIn("zed@discover.test", "zed");
        // The first id has no stored person. The list must leave it out and still show the second
        // person.
        DiscoverUserActivity.start(main, "People", Arrays.asList("999999", zed.id));
        Activity people = AppStart.follow(AppStart.await(main));
        AppStart.until(() -> AppStart.shows(people, "zed"));

        assertTrue(AppStart.texts(people).toString(), AppStart.shows(people, "zed"));
    }
}
