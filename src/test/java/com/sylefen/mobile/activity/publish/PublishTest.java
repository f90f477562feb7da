/*
 * Exercises the publish screen from the caption to the post data it hands on. It covers hashtag
 * suggestions appended to the caption, a venue chosen in the search screen from a simulated GPS
 * fix, the four sharing toggles, the save-to-camera-roll toggle, and a caption picked from an
 * asset's brand descriptions. Child screens are opened with AppStart.follow, and their results are
 * passed back to the publish activity by hand with receiveResult, because Robolectric does not
 * deliver them itself. Each main test ends by clicking the publish layout and reading the PostData
 * parcel from the started intent. The checks therefore cover what the app would send, not what the
 * server stored.
 */
package com.sylefen.mobile.activity.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import com.alvevo.lib.activity.tumblr.CHHTumblrLoginActivity;
import com.alvevo.lib.view.custom.CHHSettingToggleViewGroup;
import com.alvevo.lib.view.custom.SocialToggleViewGroup;
import com.facebook.FacebookActivity;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import com.sylefen.mobile.activity.instagram.InstagramAuthActivity;
import com.sylefen.mobile.entity.PostData;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The publish screen: caption and tags, the venue from SearchLocationActivity (GET places), the sharing
 * toggles (Twitter signs in on the stand-in's sign-in page, the other three open their sign-in), save to camera
 * roll; and for an asset with brand descriptions, the caption chosen in ContentDescriptionActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
        // twitter4j's own settings point its sign-in at the stand-in (stubs/java/stubserver/OAuth.java)
        String twitter = System.getProperty("sylefen.server") + "oauth/";
        // twitter4j reads these system properties for its OAuth endpoints; the class setup sets
        // them before any test starts a Twitter sign-in.
        System.setProperty("twitter4j.oauth.requestTokenURL", twitter + "request_token");
        System.setProperty("twitter4j.oauth.authenticationURL", twitter + "authenticate");
        System.setProperty("twitter4j.oauth.accessTokenURL", twitter + "access_token");
    }

    @Test
    public void thePostGoesOutWithItsCaptionVenueAndShares() throws Exception {
        Activity main = AppStart.signIn("publish@example.com", "tess");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(1.2834);
        here.setLongitude(103.8607);
        here.setTime(System.currentTimeMillis());
        // Gives the app a GPS fix before the publish screen opens, so the venue search has a
        // position to look around.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Activity publish = AppStart.composePhoto(main, AppStart.frame());
        ImageView send = publish.findViewById(R.id.publish_post);
        // The icon's tint must differ from its solid background colour; the cast assumes the
        // background is a ColorDrawable.
        assertNotEquals("the send icon shows on its background", ((ColorDrawable) send.getBackground()).getColor(),
                send.getImageTintList().getDefaultColor());

        EditText caption = publish.findViewById(R.id.publish_message_edittext_lib);
        caption.setText("Evening swim #seaside #harbour");
        // The caption already holds "#seaside", which begins with "#sea", yet the click still
        // appends "#sea" as its own tag after a space.
        AppStart.text(publish, "#sea").performClick();
        assertEquals("a tag that begins a longer one is added", "Evening swim #seaside #harbour #sea", caption.getText().toString());
        // The caption is replaced, so the second click's result is what the post carries at the
        // end.
        caption.setText("First ferry of the day leaving the harbour #harbour");
        AppStart.text(publish, "#sea").performClick();

        publish.findViewById(R.id.publish_location_info_lib).performClick();
        Intent venues = AppStart.await(publish);
        Activity search = AppStart.follow(venues);
        AppStart.pass(() -> AppStart.shows(search, "Place at 1.281, 103.860"));
        ((View) AppStart.text(search, "Place at 1.281, 103.860").getParent()).performClick();
        AppStart.pass(() -> search.findViewById(R.id.confirm_text_view).getVisibility() == View.VISIBLE);
        search.findViewById(R.id.confirm_text_view).performClick();
        // Passes the search screen's result code and intent back to publish as if Android had
        // returned them.
        shadowOf(publish).receiveResult(venues, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(AppStart.texts(publish).toString(), AppStart.shows(publish, "Place at 1.281, 103.860"));

        // Each of these three toggles starts its sign-in for a result; signInOpenedBy reports
        // which activity class that was.
        assertEquals(FacebookActivity.class.getName(), signInOpenedBy(publish, R.id.socialFb));
        assertEquals(InstagramAuthActivity.class.getName(), signInOpenedBy(publish, R.id.socialInstagram));
        assertEquals(CHHTumblrLoginActivity.class.getName(), signInOpenedBy(publish, R.id.socialTumblr));
        SocialToggleViewGroup twitter = publish.findViewById(R.id.socialTwitter);
        twitter.getSocialToggleButton().performClick();
        Intent signIn = AppStart.await(publish);
        Activity twitterPage = AppStart.follow(signIn);
        AppStart.pass(() -> twitterPage.findViewById(R.id.twitterWebview) != null);
        WebView page = twitterPage.findViewById(R.id.twitterWebview);
        // allowOAuth gets the URL the web view last loaded and a screen name, and returns the
        // callback URL the page would be sent to.
        String callback = People.allowOAuth(shadowOf(page).getLastLoadedUrl(), "tess_sails");
        // Calling the client's override hook with the callback is how the sign-in screen sees it;
        // the screen then finishes, as asserted next.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, callback);
        assertTrue(twitterPage.isFinishing());
        shadowOf(publish).receiveResult(signIn, shadowOf(twitterPage).getResultCode(), shadowOf(twitterPage).getResultIntent());
        // The toggle turns on only after the sign-in result reaches publish.
        AppStart.pass(() -> twitter.getSocialToggleButton().isChecked());
        assertTrue(twitter.getSocialToggleButton().isChecked());

        ((CHHSettingToggleViewGroup) publish.findViewById(R.id.publish_post_save_on_camera_button_lib))
                .getSettingToggleButton().performClick();
        publish.findViewById(R.id.publish_post_layout).performClick();
        // Publishing starts the next screen with the post under the extra-post-data key.
        PostData post = AppStart.await(publish).getParcelableExtra("extra-post-data");

        // Only the second caption plus the appended tag is expected, so the first edit leaves
        // nothing behind.
        assertEquals("First ferry of the day leaving the harbour #harbour #sea", post.getText().trim());
        assertEquals("Place at 1.281, 103.860", post.getVenue().getName());
        assertTrue(post.getTwitter());
        // The other three sign-ins never returned a result, so their toggles stay off.
        assertFalse(post.getFacebook() || post.getInstagram() || post.getTumblr());
        assertFalse(post.getSaveToCameraRoll());
    }

    @Test
    public void aBrandedAssetsCaptionIsTheChosenDescription() throws Exception {
        Activity main = AppStart.signIn("brand.caption@example.com", "uma");
        // The id and text pairs give the asset two brand descriptions for the chooser to list.
        Activity publish = AppStart.composePhoto(main, AppStart.frame("41", "Fresh coffee at the pier, every morning",
                "42", "The pier's best view comes with coffee"));

        publish.findViewById(R.id.publish_select_message_btn_lib).performClick();
        Intent choose = AppStart.await(publish);
        Activity descriptions = AppStart.follow(choose);
        AppStart.pass(() -> AppStart.shows(descriptions, "The pier's best view comes with coffee"));
        ((View) AppStart.text(descriptions, "The pier's best view comes with coffee").getParent()).performClick();
        AppStart.pass(() -> descriptions.findViewById(R.id.confirm_text_view).isClickable());
        descriptions.findViewById(R.id.confirm_text_view).performClick();
        // Waits for the description screen to finish, so its result is set before it is read.
        AppStart.pass(descriptions::isFinishing);
        shadowOf(publish).receiveResult(choose, shadowOf(descriptions).getResultCode(),
                shadowOf(descriptions).getResultIntent());
        publish.findViewById(R.id.publish_post_layout).performClick();
        PostData post = AppStart.await(publish).getParcelableExtra("extra-post-data");

        // The chosen row's id goes out with the post alongside its text.
        assertEquals("42", post.getAssetDescriptionId());
        assertEquals("The pier's best view comes with coffee", post.getText());
    }

    @Test
    public void aClosedTwitterSignInTurnsTheToggleOff() throws Exception {
        Activity publish = AppStart.composePhoto(AppStart.signIn("twitter.cancel@example.com", "ari"), AppStart.frame());
        SocialToggleViewGroup twitter = publish.findViewById(R.id.socialTwitter);

        twitter.getSocialToggleButton().performClick();
        Intent signIn = AppStart.await(publish);
        Activity twitterPage = AppStart.follow(signIn);
        // Backing out of the sign-in ends it without a completed login; delivering that result
        // turns the toggle off again.
        twitterPage.onBackPressed();
        shadowOf(publish).receiveResult(signIn, shadowOf(twitterPage).getResultCode(), shadowOf(twitterPage).getResultIntent());

        assertTrue(twitterPage.isFinishing());
        assertFalse(twitter.getSocialToggleButton().isChecked());
    }

    /** Turns the network's toggle on; returns the sign-in screen it starts for its result. */
    private static String signInOpenedBy(Activity publish, int toggle) {
        ((SocialToggleViewGroup) publish.findViewById(toggle)).getSocialToggleButton().performClick();
        // Takes the intent from the for-result queue; the next call also removes it from the plain
        // started-activity queue, so it is not read again by the next toggle or a later await.
        ShadowActivity.IntentForResult signIn = shadowOf(publish).getNextStartedActivityForResult();
        shadowOf(publish).getNextStartedActivity();
        return signIn.intent.getComponent().getClassName();
    }
}
