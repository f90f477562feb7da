/*
 * Launches the app's main intent, taps the Facebook button and follows the activity started for a
 * result. When its login dialog appears, the test drives the dialog's WebView client with a
 * success redirect that carries an access token and a signed_request built from a small JSON
 * payload. It waits for that activity to finish and returns its result to the login screen. It
 * then follows what the login screen starts next and expects the main screen with the name
 * "facebook user".
 */
package com.sylefen.mobile.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.activity.main.MainActivity;
import java.nio.charset.StandardCharsets;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Log in with Facebook: FacebookController asks the Facebook SDK, whose login page answers with the
 * redirect that carries the token; the SDK's login result signs in through POST social-login.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void facebooksLoginResultSignsIn() throws Exception {
        Activity login = AppStart.launch(new Intent(Intent.ACTION_MAIN));
        login.findViewById(R.id.btn_facebook_login).performClick();
        Activity facebook = AppStart.followForResult(login);
        AppStart.until(() -> ShadowDialog.getLatestDialog() != null);
        WebView page = AppStart.viewOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        // The payload is Base64 encoded URL-safe, without line breaks or padding, and placed after
        // the "sig." segment, in the two-part form signed_request takes.
        String signed = Base64.encodeToString("{\"user_id\":\"100042\"}".getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "fbconnect://success#access_token=fb-4242"
                + "&expires_in=5183999&signed_request=sig." + signed
                + "&granted_scopes=user_friends,user_birthday,public_profile,email&denied_scopes=");
        // The result can only be returned once the Facebook activity is finishing.
        AppStart.until(facebook::isFinishing);
        AppStart.returnResult(login, facebook);
        Activity main = AppStart.follow(AppStart.await(login));

        assertEquals(MainActivity.class, main.getClass());
        assertTrue(AppStart.texts(main).toString(), AppStart.shows(main, "facebook user"));
    }
}
