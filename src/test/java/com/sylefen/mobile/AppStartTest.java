/*
 * Checks the first screen when no user is signed in. Launching from MAIN must end on
 * LoginActivity, with the three sign-in labels shown. The first clickable span in the legal text
 * must start WebViewActivity, which, once built, shows the terms title.
 */
package com.sylefen.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.activity.webview.WebViewActivity;
import com.sylefen.mobile.activity.login.LoginActivity;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: with no user signed in, the app opens the login chooser; its legal links. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The servers must start before Robolectric creates the Application, so the app reads the
     * backend address from the sylefen.server property.
     */
    @BeforeClass
    public static void servers() throws java.io.IOException {
        AppStart.startServers();
    }

    @Test
    public void startsAtTheLoginChooserWhenNoUserIsSignedIn() {
        Activity activity = AppStart.launch(new Intent(Intent.ACTION_MAIN));

        assertEquals(LoginActivity.class, activity.getClass());
        List<String> texts = AppStart.texts(activity);
        // List.contains needs an exact label; on failure the message prints every shown text.
        assertTrue(texts.toString(), texts.contains("Continue with Facebook"));
        assertTrue(texts.toString(), texts.contains("Continue with Instagram"));
        assertTrue(texts.toString(), texts.contains("Continue with e-mail"));
    }

    @Test
    public void theTermsLinkOfTheLoginChooserOpensTheTermsPage() {
        Activity login = AppStart.launch(new Intent(Intent.ACTION_MAIN));
        TextView legal = login.findViewById(R.id.tv_privacy_policy_lib);
        ClickableSpan[] links = ((Spanned) legal.getText()).getSpans(0, legal.getText().length(), ClickableSpan.class);

        // The first span in text order is taken to be the terms link. Calling its onClick starts
        // the page without a real touch.
        links[0].onClick(legal);
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        Activity terms = AppStart.follow(page);
        assertTrue(AppStart.texts(terms).toString(), AppStart.texts(terms).contains(terms.getString(R.string.ft_title_actionbar_term)));
    }
}
