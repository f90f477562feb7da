/*
 * Robolectric tests of the Tumblr sign-in started from the publish screen's toggle. The servers
 * start once per class. Before each test the JVM http proxy properties are pointed at the host and
 * port of the server URI given as a system property, and they are cleared afterwards. One test
 * completes OAuth and checks that the account gets linked; the other sends a denial and expects a
 * cancelled login.
 */
package com.alvevo.lib.activity.tumblr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import com.alvevo.lib.view.custom.SocialToggleViewGroup;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import java.net.URI;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Tumblr login from the publish screen's Tumblr toggle: Scribe's plain-http Tumblr endpoints reach the
 * stand-in's OAuth sign-in (stubs/java/stubserver/OAuth.java) through the JVM's proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TumblrLoginTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Before
    public void throughTheStandIn() {
        // Only host and port are taken; the http.proxy keys cover plain http only, and https would
        // need the https.proxy keys.
        URI server = URI.create(System.getProperty("sylefen.server"));
        System.setProperty("http.proxyHost", server.getHost());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void directAgain() {
        // Cleared so later tests in the same JVM connect directly.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void theTumblrToggleSignsIn() throws Exception {
        Activity main = AppStart.signIn("tumblr@example.com", "yara");
        Activity publish = AppStart.composePhoto(main, AppStart.frame());
        ((EditText) publish.findViewById(R.id.publish_message_edittext_lib))
                .setText("Notes from the harbour walk, written on the pier #harbour");
        SocialToggleViewGroup tumblr = publish.findViewById(R.id.socialTumblr);

        tumblr.getSocialToggleButton().performClick();
        // The toggle click must have started an activity; its intent is reused below to return the
        // result.
        Intent signIn = AppStart.await(publish);
        Activity login = AppStart.follow(signIn);
        WebView page = login.findViewById(R.id.webview_tumblr_login);
        AppStart.pass(() -> shadowOf(page).getLastLoadedUrl() != null);
        // The callback is built from the URL the login page loaded, which is why the test first
        // waits for one.
        String callback = People.allowOAuth(shadowOf(page).getLastLoadedUrl(), "yara_writes");
        // Handing the URL straight to the WebViewClient does what a redirect inside the page would
        // do.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, callback);
        AppStart.pass(login::isFinishing);
        // Robolectric does not pass results back between activities, so the login's code and data
        // are delivered to the publish screen by hand.
        shadowOf(publish).receiveResult(signIn, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        People yara = People.join("tumblr@example.com", "yara");
        AppStart.pass(() -> tumblrLinked(yara));

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue("POST social-token linked the Tumblr account", tumblrLinked(yara));
        assertTrue(tumblr.getSocialToggleButton().isChecked());
    }

    @Test
    public void aDeniedSignInClosesWithoutAResult() throws Exception {
        Activity publish = AppStart.composePhoto(AppStart.signIn("tumblr.denied@example.com", "zoe"), AppStart.frame());
        ((SocialToggleViewGroup) publish.findViewById(R.id.socialTumblr)).getSocialToggleButton().performClick();
        CHHTumblrLoginActivity login = (CHHTumblrLoginActivity) AppStart.follow(AppStart.await(publish));
        WebView page = login.findViewById(R.id.webview_tumblr_login);
        AppStart.pass(() -> shadowOf(page).getLastLoadedUrl() != null);

        // A callback URL that carries a denied parameter must finish the login at once with
        // RESULT_CANCELED.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, login.tumblrCallbackUrl + "?denied=token");

        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
    }

    /**
     * Turns IOException into an unchecked AssertionError, so callers, including the lambda passed
     * to AppStart.pass, need not handle a checked exception.
     */
    private static boolean tumblrLinked(People person) {
        try {
            // A plain text match, which works because Gson's toString writes the pair without
            // spaces, as "provider":"tumblr".
            return person.call("GET", "me").getAsJsonObject("user").get("accounts").toString().contains("\"provider\":\"tumblr\"");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
