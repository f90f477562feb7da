/*
 * Seeds a like and a comment on amy's post from two other users, signs amy in, and checks that her
 * notifications tab lists both. A tap on the like row must open the post's detail screen. The row
 * is found by walking up from its text view to the RecyclerView's direct child, which is the view
 * that takes the click.
 */
package com.sylefen.mobile.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import com.sylefen.mobile.activity.detail.DetailActivity;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notifications tab: GET activity/{user_id} lists likes and comments; a row opens its post. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void notificationsListLikesAndCommentsAndARowOpensThePost() throws Exception {
        People amy = People.join("amy@notifications.test", "amy");
        People bob = People.join("bob@notifications.test", "bob");
        People cat = People.join("cat@notifications.test", "cat");
        String post = amy.post("Bridge in the fog");
        // One like from bob and one comment from cat give the list exactly one row of each kind.
        bob.call("POST", "post-like/" + post);
        cat.call("POST", "comment/" + post + "/false", Map.of("comment", "Lovely light"));

        Activity main = AppStart.signIn("amy@notifications.test", "amy");
        // Tab index 3 is the notifications tab.
        AppStart.tab(main, 3);
        AppStart.until(() -> AppStart.shows(main, "liked your post") && AppStart.shows(main, "commented: Lovely light"));
        assertTrue(AppStart.texts(main).toString(), AppStart.shows(main, "liked your post"));
        assertTrue(AppStart.texts(main).toString(), AppStart.shows(main, "commented: Lovely light"));

        View row = AppStart.textView(main.getWindow().getDecorView(), "liked your post");
        // The loop assumes a RecyclerView ancestor exists: without one it climbs past the decor
        // view, whose parent is not a View, and the cast throws.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity detail = AppStart.follow(AppStart.await(main));
        assertEquals(DetailActivity.class, detail.getClass());
        AppStart.until(() -> AppStart.shows(detail, "Bridge in the fog"));
        assertTrue(AppStart.texts(detail).toString(), AppStart.shows(detail, "Bridge in the fog"));
        assertTrue(AppStart.signedIn());
    }
}
