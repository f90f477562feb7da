/*
 * Checks the work the main screen does on start after sign-in: it saves the token from GET
 * me/jet8, stores comment reactions in the default Realm, shows the rate prompt, runs the store
 * version check and shows the feed's tutorial text. The first test seeds the rate preferences
 * before sign-in, because the start work reads them then. The second test sets a system property
 * that names a newer store version for the app's package, so the start check opens the update
 * screen and the main activity finishes.
 */
package com.sylefen.mobile.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;
import com.alvevo.lib.activity.appupdate.CHHApplicationUpdateActivity;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import com.sylefen.mobile.model.reactions.Reaction;
import com.sylefen.mobile.prefs.UserPreferences;
import io.realm.Realm;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's start work: J8 token, comment reactions, rate prompt, update check, tutorial. */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theMainScreenDoesItsStartWork() throws Exception {
        // The phone's history: the app was installed 11 days ago and opened 9 times.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_rate", Context.MODE_PRIVATE).edit()
                .putLong("install_date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(11))
                .putInt("launch_times", 9).commit();

        Activity main = AppStart.signIn("max@mainstart.test", "max");
        // Reads the token that the server holds for max, which the wait below compares with the
        // one the app saved in its preferences.
        String token = People.join("max@mainstart.test", "max").call("GET", "me/jet8").get("jet8_token").getAsString();
        AppStart.until(() -> token.equals(new UserPreferences(main).getJet8Token()));
        // Advances the main looper clock by 200 ms, so delayed start work such as the prompt has
        // run before the dialogs are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(token, new UserPreferences(main).getJet8Token());
        // The text stored for reaction id 5 shows that the reactions were written to the default
        // Realm.
        assertEquals("Where is this?", Realm.getDefaultInstance().where(Reaction.class).equalTo("id", 5).findFirst().getText());
        // getShownDialogs also keeps dismissed dialogs, so only those still showing are counted.
        List<Dialog> shown = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).collect(Collectors.toList());
        assertEquals("the rate prompt only, no Play-services dialog", 1, shown.size());
        assertTrue(((TextView) shown.get(0).findViewById(android.R.id.message)).getText().toString().startsWith("Enjoying Sylefen?"));
        assertTrue(shown.get(0) instanceof AlertDialog);
        assertTrue(AppStart.texts(main).toString(), AppStart.shows(main, "Your feed shows posts from people you follow."));
        // No started activity means the store check found no newer version.
        assertNull("no update on the store", shadowOf(main).peekNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aNewerVersionOnTheStoreOpensTheUpdateScreen() throws Exception {
        // Set before sign-in because the version check runs on start, and cleared in finally so
        // later tests see no update.
        System.setProperty("stubserver.store.com.jet8coin.mobile", "2.0");
        try {
            Activity main = AppStart.signIn("mel@mainstart.test", "mel");

            assertEquals(CHHApplicationUpdateActivity.class.getName(), AppStart.await(main).getComponent().getClassName());
            assertTrue(main.isFinishing());
        } finally {
            System.clearProperty("stubserver.store.com.jet8coin.mobile");
        }
    }
}
