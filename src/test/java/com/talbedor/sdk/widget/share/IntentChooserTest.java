/*
 * Sets up a poster, a follower and two apps that accept text/plain ACTION_SEND, then signs in as
 * the follower and waits for the post. The test taps the share icon beside the post's title, picks
 * More in the share sheet, and then picks one app in the chooser by package name. The started
 * Intent must go to that package, with the post's link as its text.
 */
package com.talbedor.sdk.widget.share;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's app chooser, reached by sharing a post to another app: it lists the apps and opens the one picked. */
@RunWith(RobolectricTestRunner.class)
public class IntentChooserTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theChooserListsTheAppsAndOpensThePickedOneWithTheLink() throws Exception {
        People ria = People.join("ria@intentchooser.test", "ria");
        String link = "https://snapshare.example/p/" + ria.post("Old town");
        People.join("sol@intentchooser.test", "sol").call("POST", "follow/" + ria.id);
        // With two apps the chooser has a real choice; picking the second shows the one opened is
        // the one picked, not the first listed.
        AppStart.installApp("com.example.chat", Intent.ACTION_SEND, "text/plain");
        AppStart.installApp("com.example.notes", Intent.ACTION_SEND, "text/plain");
        Activity main = AppStart.signIn("sol@intentchooser.test", "sol");
        AppStart.until(() -> AppStart.shows(main, "Old town"));

        AppStart.beside(AppStart.view(main, "Old town"), R.id.postShareImageView).performClick();
        AppStart.pick("More");
        // The app is picked in the chooser by its package name.
        AppStart.pick("com.example.notes");
        Intent shared = AppStart.await(main);

        assertEquals("com.example.notes", shared.getComponent().getPackageName());
        assertEquals(link, shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
