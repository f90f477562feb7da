package com.sylefen.mobile.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.SylefenApplication;
import com.sylefen.mobile.activity.main.MainActivity;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Log in by email (job 2): the backend's page in a web view, its token in the redirect, the user stored. */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest {

    @BeforeClass
    public static void servers() throws IOException {
        AppStart.startServers();
    }

    @Test
    public void theTokenOfTheLoginPageSignsTheUserInAndOpensTheMainScreen() throws Exception {
        Activity login = AppStart.launch(new Intent(Intent.ACTION_MAIN));
        login.findViewById(R.id.btn_email_login).performClick();
        ShadowActivity.IntentForResult page = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).getNextStartedActivity();
        Activity email = AppStart.follow(page.intent);

        // What the person does on the page: the form answers with a redirect that carries the token.
        String redirect = submitLoginForm(System.getProperty("sylefen.server") + "api/login/email");
        WebView webView = email.findViewById(R.id.web_view);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect);
        ShadowActivity emailShadow = shadowOf(email);
        shadowOf(login).receiveResult(page.intent, emailShadow.getResultCode(), emailShadow.getResultIntent());

        Intent main = null;
        for (int i = 0; i < 100 && main == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            main = shadowOf(login).getNextStartedActivity();
        }
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("ann", ((SylefenApplication) login.getApplication()).getCurrentUser().getName());
    }

    private static String submitLoginForm(String url) throws IOException {
        HttpURLConnection form = (HttpURLConnection) new URL(url).openConnection();
        form.setInstanceFollowRedirects(false);
        form.setRequestMethod("POST");
        form.setDoOutput(true);
        try (OutputStream out = form.getOutputStream()) {
            out.write("email=ann@example.com&password=secret&name=ann".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, form.getResponseCode());
        return form.getHeaderField("Location");
    }
}
