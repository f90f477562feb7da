/*
 * Signs in with an account that has no e-mail address, frames a photo and tries to publish it. The
 * rules screen's next button leads to JsWebViewActivity instead of publishing, and the WebView
 * loads the e-mail page URL carried in the intent. The test then posts that page's form with
 * OkHttp, adding an address under the page's code. After a restart, the same captioned photo is
 * published and must reach the feed. composeCaptioned builds the publish screen for both attempts.
 */
package com.sylefen.mobile.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import com.sylefen.mobile.presentation.WebUrlViewModel;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Forced web page on HTTP 450: an Instagram account has no e-mail address, so the posting rules' GET
 * can-publish is answered 450 and JsWebViewActivity opens the stand-in's e-mail page, the URL of the error body.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForcedWebPageTest {
    /**
     * One caption serves both attempts, so the final feed check finds the post from the second
     * attempt.
     */
    private static final String CAPTION = "Sunset from the pier, the whole bay glowing orange #harbour";

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void publishingWithoutAnAddressOpensTheEmailPage() throws Exception {
        Activity publish = composeCaptioned(AppStart.signInWithInstagram("ig-450"));

        publish.findViewById(R.id.publish_post_layout).performClick();
        // Publishing goes through the rules screen first; its next button is what leads on.
        Activity rules = AppStart.follow(AppStart.await(publish));
        rules.findViewById(R.id.tv_next_lib).performClick();
        Intent next = AppStart.await(rules);
        assertEquals(JsWebViewActivity.class.getName(), next.getComponent().getClassName());
        Activity web = AppStart.follow(next);

        // The URL comes from the intent extra and must also be the URL the WebView actually
        // loaded.
        String url = next.getStringExtra(WebUrlViewModel.EXTRA_WEB_LINK);
        assertTrue(url, url.startsWith(People.api() + "email?code="));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.jsWebView)).getLastLoadedUrl());

        // The person adds an address on the page (its form posts it with the page's code), then opens the app again.
        RequestBody form = new FormBody.Builder().add("email", "ig450@webview.test")
                .add("code", url.substring(url.indexOf("code=") + 5)).build();
        // The code is everything after "code=", which the +5 skips: for "…/email?code=ab12" it is
        // "ab12". Try-with-resources closes the response after its body is read.
        try (Response added = new OkHttpClient().newCall(new Request.Builder().url(People.api() + "email").post(form).build()).execute()) {
            assertTrue(added.body().string().contains("Email added"));
        }
        // A fresh start: the account now has an address, so this attempt publishes.
        Activity again = AppStart.launch(new Intent(Intent.ACTION_MAIN));
        Activity feed = AppStart.publish(composeCaptioned(again), again);
        // The feed can fill after publish returns, so the test waits for the caption before
        // asserting.
        AppStart.pass(() -> AppStart.shows(feed, CAPTION));
        assertTrue(AppStart.texts(feed).toString(), AppStart.shows(feed, CAPTION));
    }

    /** The publish screen of a framed photo, its caption typed. */
    private static Activity composeCaptioned(Activity main) throws Exception {
        // frame() supplies the picture that composePhoto takes to the publish screen. The caption
        // is then set directly on the message field.
        Activity publish = AppStart.composePhoto(main, AppStart.frame());
        ((EditText) publish.findViewById(R.id.publish_message_edittext_lib)).setText(CAPTION);
        return publish;
    }
}
