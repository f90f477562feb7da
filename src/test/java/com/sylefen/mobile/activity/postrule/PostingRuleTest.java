/*
 * Covers what happens after the publish screen's send. Each test builds its state through
 * publishScreen: it seeds today's post count on the server, signs in, composes a framed photo and
 * types the caption. It also stores the signed-in main screen in the main field, which publish
 * needs afterwards. The tests cover a normal upload reaching the feed with its frame burnt into
 * the stored image, a user at the daily limit sent to the max-post screen, a refused upload
 * showing retry and cancel, and a rules screen destroyed mid-check that starts nothing.
 */
package com.sylefen.mobile.activity.postrule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.widget.EditText;
import androidx.test.platform.app.InstrumentationRegistry;
import com.google.gson.JsonObject;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import java.awt.image.BufferedImage;
import java.net.URL;
import javax.imageio.ImageIO;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Posting rules and the upload: GET can-publish, then the main screen, where PublishManager runs the upload
 * in FKPublishExecutor (the frame burnt in) and POST post puts the new post in the feed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostingRuleTest {
    /**
     * Typed in publishScreen and looked for in the feed, so both uses must stay the same text.
     */
    private static final String CAPTION = "Morning light over the harbour, first ferry out #harbour";

    /**
     * Set by publishScreen; publish takes it as the screen the upload returns to.
     */
    private Activity main;

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theUploadedPostShowsInTheFeedWithItsFrame() throws Exception {
        Activity publish = publishScreen("rules@example.com", "olga", 0);

        Activity feed = AppStart.publish(publish, main);
        AppStart.pass(() -> AppStart.shows(feed, CAPTION));

        assertTrue(AppStart.texts(feed).toString(), AppStart.shows(feed, CAPTION));
        People olga = People.join("rules@example.com", "olga");
        // The first entry in the user's posts data is taken as the post just uploaded.
        JsonObject post = olga.call("GET", "user/" + olga.id).getAsJsonObject("posts")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        BufferedImage image = ImageIO.read(new URL(post.get("image").getAsString()));
        // Samples the pixel two rows from the top at mid-width; masking with 0xffffff drops the
        // alpha byte before comparing.
        assertTrue("the frame's black band is burnt in", (image.getRGB(image.getWidth() / 2, 2) & 0xffffff) < 0x202020);
        // Masking with 0xff keeps only the blue channel of the centre pixel.
        assertTrue("the photo shows under it", (image.getRGB(image.getWidth() / 2, image.getHeight() / 2) & 0xff) > 0x60);
    }

    @Test
    public void theDailyLimitOpensTheMaxPostScreen() throws Exception {
        // With ten posts already made today, the rules check sends the user to the max-post screen
        // instead of uploading.
        Activity publish = publishScreen("limit@example.com", "pia", 10);

        publish.findViewById(R.id.publish_post_layout).performClick();
        Activity rules = AppStart.follow(AppStart.await(publish));
        rules.findViewById(R.id.tv_next_lib).performClick();
        Activity maxPost = AppStart.follow(AppStart.await(rules));

        assertTrue(AppStart.texts(maxPost).toString(), AppStart.shows(maxPost, "You reached today's posting limit."));
    }

    @Test
    public void anUploadTheServerRefusesOffersRetryAndCancel() throws Exception {
        // Nine posts lets the check pass; the extra post made below brings the day to ten while
        // the upload is under way, so the server refuses it.
        Activity publish = publishScreen("refused@example.com", "rui", 9);

        Activity feed = AppStart.publish(publish, main);
        // Posted only after publish has started, so the limit is reached between the check and the
        // upload.
        People.join("refused@example.com", "rui").post("The day's last post, from another phone");
        AppStart.pass(() -> AppStart.shows(feed, "Upload failed"));

        assertTrue(AppStart.texts(feed).toString(), AppStart.shows(feed, "Upload failed"));
        assertEquals(android.view.View.VISIBLE, feed.findViewById(R.id.uploadRetry).getVisibility());
        assertEquals(android.view.View.VISIBLE, feed.findViewById(R.id.uploadCancel).getVisibility());
    }

    @Test
    public void aRulesScreenClosedDuringTheCheckPublishesNothing() throws Exception {
        Activity publish = publishScreen("closed.rules@example.com", "ida", 0);

        publish.findViewById(R.id.publish_post_layout).performClick();
        Activity rules = AppStart.follow(AppStart.await(publish));
        // Instrumentation drives pause, stop and destroy directly, so the screen is gone before
        // the pending check can answer.
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        AppStart.whileTheServerWaits(() -> {
            rules.findViewById(R.id.tv_next_lib).performClick();
            android.callActivityOnPause(rules);
            android.callActivityOnStop(rules);
            android.callActivityOnDestroy(rules);
        });
        // An always-false condition makes until spend its whole wait, giving a late answer time to
        // start a screen before the check below.
        AppStart.until(() -> false);

        assertNull("no main screen, so no upload", shadowOf(rules).getNextStartedActivity());
    }

    /** The person, who posted the given number of times today, signs in and opens the publish screen of a framed photo. */
    private Activity publishScreen(String email, String name, int postsToday) throws Exception {
        People person = People.join(email, name);
        // Zero adds nothing; each post gets a distinct text.
        for (int i = 0; i < postsToday; i++) {
            person.post("Post " + i);
        }
        // Kept in the field because publish needs the main screen later.
        main = AppStart.signIn(email, name);
        Activity publish = AppStart.composePhoto(main, AppStart.frame());
        ((EditText) publish.findViewById(R.id.publish_message_edittext_lib)).setText(CAPTION);
        return publish;
    }
}
