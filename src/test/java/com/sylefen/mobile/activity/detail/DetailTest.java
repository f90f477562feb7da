/*
 * Opens a followed user's post through an ACTION_VIEW link after the feed has loaded it. It checks
 * that the detail screen shows the post's text at once and shows the server's comment count after
 * its fetch. A like added later shows only after a pull to refresh. The pull is retried once,
 * because a pull made during the first fetch gets no answer of its own.
 */
package com.sylefen.mobile.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Post detail: the cached post at once, then GET post/{id}, and again on a pull. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theDetailShowsTheCachedPostThenTheServersAndRefreshesOnAPull() throws Exception {
        People kim = People.join("kim@detail.test", "kim");
        People lou = People.join("lou@detail.test", "lou");
        People mia = People.join("mia@detail.test", "mia");
        String post = lou.post("Kites on the hill");
        kim.call("POST", "follow/" + lou.id);
        Activity main = AppStart.signIn("kim@detail.test", "kim");
        AppStart.until(() -> AppStart.shows(main, "Kites on the hill"));

        // The comment is added after the feed has loaded, so "1 comment" can only come from the
        // detail screen's own fetch.
        mia.call("POST", "comment/" + post + "/false", Map.of("comment", "So high"));
        Activity detail = AppStart.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://snapshare.example/p/" + post)));
        assertEquals(DetailActivity.class, detail.getClass());
        // Asserted without waiting: the post's text must already be on screen when the activity is
        // returned.
        assertTrue(AppStart.texts(detail).toString(), AppStart.shows(detail, "Kites on the hill"));
        AppStart.until(() -> AppStart.texts(detail).contains("1 comment"));
        assertTrue(AppStart.texts(detail).toString(), AppStart.texts(detail).contains("1 comment"));

        mia.call("POST", "post-like/" + post);
        // A pull while the first fetch is still out goes unanswered (its end stops the spinner): pull again.
        SwipeRefreshLayout swipe = detail.findViewById(R.id.post_detail_swipe_refresh);
        // At most two pulls. The loop stops as soon as "1 like" shows, so a pull that was answered
        // is not repeated.
        for (int pulls = 0; pulls < 2 && !AppStart.texts(detail).contains("1 like"); pulls++) {
            AppStart.pull(swipe);
            AppStart.until(() -> !swipe.isRefreshing());
        }
        assertTrue(AppStart.texts(detail).toString(), AppStart.texts(detail).contains("1 like"));
        assertTrue(AppStart.signedIn());
    }
}
