package com.talbedor.sdk.widget.user;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import com.sylefen.mobile.AppStart;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The jets widget on the profile tab: its balance fetch stops at the hidden store like a failed request, so
 * it shows its retry state; Retry loads again and fails the same way. One made in code shows its loading state.
 */
@RunWith(RobolectricTestRunner.class)
public class JetsWidgetTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theWidgetShowsItsRetryState() throws Exception {
        Activity main = AppStart.signIn("xia@jetswidget.test", "xia");
        AppStart.until(() -> AppStart.shows(main, "Your jets could not be loaded."));
        AppStart.view(main, "Retry").performClick();
        assertTrue(AppStart.texts(main).toString(), AppStart.shows(main, "Loading your jets"));
        AppStart.until(() -> AppStart.shows(main, "Your jets could not be loaded."));

        assertTrue(AppStart.texts(main).toString(), AppStart.shows(main, "Your jets could not be loaded.") && AppStart.shows(main, "Retry"));

        // Made in code and added to the screen, a widget attaches and shows its loading state.
        J8UserProfileView made = new J8UserProfileView(main);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(made);
        assertTrue(AppStart.texts(made).toString(), AppStart.texts(made).contains("Loading your jets…"));
    }
}
