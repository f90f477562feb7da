/*
 * Likes a followed post from its feed row, then unlikes it from the post's detail screen, and
 * checks the count text in both places. The detail screen is opened from a VIEW intent whose link
 * ends in the post id, so it must show the count the server already holds after the feed like.
 * texts is matched element by element, so the exact wording "1 like" against "0 likes" matters.
 */
package com.sylefen.mobile.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import com.sylefen.mobile.activity.detail.DetailActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Like and unlike: the heart of a feed row and of the post's detail change the count shown. */
@RunWith(RobolectricTestRunner.class)
public class LikeTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void aLikeFromTheFeedAndAnUnlikeFromTheDetailChangeTheCount() throws Exception {
        People ivy = People.join("ivy@like.test", "ivy");
        People jon = People.join("jon@like.test", "jon");
        String post = jon.post("Lanterns over the river");
        ivy.call("POST", "follow/" + jon.id);

        Activity main = AppStart.signIn("ivy@like.test", "ivy");
        // Waits for the loaded row before tapping, so the first heart found belongs to jon's only
        // post.
        AppStart.until(() -> AppStart.texts(main).contains("0 likes"));
        main.findViewById(R.id.postLikeImageView).performClick();
        AppStart.until(() -> AppStart.texts(main).contains("1 like"));
        assertTrue(AppStart.texts(main).toString(), AppStart.texts(main).contains("1 like"));

        // The last path segment of the link is the post id returned by post above.
        Activity detail = AppStart.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://snapshare.example/p/" + post)));
        assertEquals(DetailActivity.class, detail.getClass());
        AppStart.until(() -> AppStart.texts(detail).contains("1 like"));
        detail.findViewById(R.id.postLikeImageView).performClick();
        AppStart.until(() -> AppStart.texts(detail).contains("0 likes"));
        assertTrue(AppStart.texts(detail).toString(), AppStart.texts(detail).contains("0 likes"));
        assertTrue(AppStart.signedIn());
    }
}
