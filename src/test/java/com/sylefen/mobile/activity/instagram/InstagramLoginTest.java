package com.sylefen.mobile.activity.instagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.activity.main.MainActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in with Instagram (job 3): the OAuth redirect's token signs in through POST social-login and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class InstagramLoginTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theRedirectsTokenSignsIn() throws Exception {
        Activity login = AppStart.launch(new Intent(Intent.ACTION_MAIN));
        login.findViewById(R.id.btn_instagram_login).performClick();
        Activity instagram = AppStart.followForResult(login);
        WebView page = instagram.findViewById(R.id.webView);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, InstagramAuthActivity.REDIRECT_URI + "#access_token=ig-4711");
        AppStart.returnResult(login, instagram);
        Activity main = AppStart.follow(AppStart.await(login));

        assertEquals(MainActivity.class, main.getClass());
        assertTrue(AppStart.texts(main).toString(), AppStart.shows(main, "instagram user"));
    }
}
