/*
 * Sets up a post by a followed author and one like from a third user. It opens the likers list
 * from the feed's like count, follows the liker from the row, and then has the liker take the like
 * back. On reopening, the empty list's action likes the post. The list must then show the
 * signed-in user, and the server must report that user under likes_users.
 */
package com.sylefen.mobile.activity.like;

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

/** The likers of a post: GET post-likes from the feed's like count, follow from a row, like from the empty list. */
@RunWith(RobolectricTestRunner.class)
public class LikeListTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theLikersShowAndAreFollowedAndAnEmptyListLikes() throws Exception {
        People gus = People.join("gus@likers.test", "gus");
        People hal = People.join("hal@likers.test", "hal");
        People ivy = People.join("ivy@likers.test", "ivy");
        String post = hal.post("Lanterns on the river");
        gus.call("POST", "follow/" + hal.id);
        ivy.call("POST", "post-like/" + post);

        Activity main = AppStart.signIn("gus@likers.test", "gus");
        AppStart.until(() -> AppStart.shows(main, "Lanterns on the river"));
        // The like count view is kept so the same view can be tapped again after the first list is
        // closed.
        View likeCount = AppStart.beside(AppStart.view(main, "Lanterns on the river"), R.id.postLikeCountTextView);
        likeCount.performClick();
        Activity likers = AppStart.follow(AppStart.await(main));
        AppStart.until(() -> AppStart.shows(likers, "ivy"));
        View follow = AppStart.beside(AppStart.view(likers, "ivy"), R.id.follow_button);
        follow.performClick();
        AppStart.until(() -> !follow.isShown());
        assertEquals(View.INVISIBLE, follow.getVisibility());

        // Removing the like on the server before reopening makes the second list load empty.
        ivy.call("DELETE", "post-like/" + post);
        likers.finish();
        Thread.sleep(750); // the row takes one tap in 750 ms
        likeCount.performClick();
        Activity empty = AppStart.follow(AppStart.await(main));
        AppStart.until(() -> AppStart.shows(empty, "No likes yet"));
        AppStart.beside(AppStart.view(empty, "No likes yet"), R.id.actionTextView).performClick();
        AppStart.until(() -> AppStart.shows(empty, "gus"));

        assertTrue(AppStart.texts(empty).toString(), AppStart.shows(empty, "gus"));
        // Checks the raw JSON for the signed-in user as the first entry of likes_users.
        assertTrue(hal.call("GET", "post/" + post).toString().contains("\"likes_users\":[{\"id\":\"" + gus.id + "\""));
    }
}
