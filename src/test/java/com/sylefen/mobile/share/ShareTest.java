/*
 * The test signs up a poster and a follower against the servers AppStart starts, registers three
 * share targets by package, action and MIME type, then signs in as the follower and waits for the
 * post's title on the main screen. It opens the post's share sheet three times through share and
 * reads back the Intent that main started each time. It checks the Facebook dialog's link
 * parameter, Twitter's text extra, and Instagram's caption and photo stream.
 */
package com.sylefen.mobile.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.facebook.FacebookActivity;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sharing a post from its share sheet: to Facebook (its share dialog) and Twitter with the post's link,
 * to Instagram with its photo and caption. Another app: IntentChooserTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Runs once per class, before any test, because every sign-up, follow and sign-in below
        // goes to these servers.
        AppStart.startServers();
    }

    @Test
    public void aPostIsSharedWithItsLink() throws Exception {
        People ora = People.join("ora@share.test", "ora");
        // The expected link is built from whatever post returns, so the assertions hold for any
        // post id the server assigns.
        String link = "https://snapshare.example/p/" + ora.post("Mountain pass");
        People.join("pia@share.test", "pia").call("POST", "follow/" + ora.id);
        AppStart.installApp("com.facebook.katana", Intent.ACTION_SEND, "text/plain");
        AppStart.installApp("com.twitter.android", Intent.ACTION_SEND, "text/plain");
        AppStart.installApp("com.instagram.android", Intent.ACTION_SEND, "image/*");
        Activity main = AppStart.signIn("pia@share.test", "pia");
        AppStart.until(() -> AppStart.shows(main, "Mountain pass"));

        Intent facebook = share(main, "Facebook");
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        // The link sits two bundles deep: the METHOD_ARGS bundle extra holds a params bundle,
        // whose link string must equal the post's link.
        assertEquals(link, facebook.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params").getString("link"));
        Intent twitter = share(main, "Twitter");
        assertEquals("com.twitter.android", twitter.getComponent().getPackageName());
        assertEquals(link, twitter.getStringExtra(Intent.EXTRA_TEXT));
        Intent instagram = share(main, "Instagram");
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals("Mountain pass", instagram.getStringExtra(Intent.EXTRA_TEXT));
        // Only the end of the stream Uri is compared, so the folder before share_sylefen.jpg does
        // not affect the result.
        assertTrue(instagram.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("share_sylefen.jpg"));
    }

    /**
     * Taps the share icon found beside the view showing the post's title, picks the target by its
     * label, and returns the Intent that AppStart.await reports for main.
     */
    private static Intent share(Activity main, String target) throws Exception {
        Thread.sleep(750); // the post's footer takes one tap in 750 ms
        AppStart.beside(AppStart.view(main, "Mountain pass"), R.id.postShareImageView).performClick();
        AppStart.pick(target);
        return AppStart.await(main);
    }
}
