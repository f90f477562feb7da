/*
 * Checks that logging out ends the session on the server and clears the user from the application,
 * the preferences and Realm. The first test logs out through Settings, Account and a confirmation
 * dialog. It then probes GET me with the old credentials and expects 403. The second test ends the
 * session from outside the app. The next screen's request then sends the app to login and clears
 * the user the same way. The private helpers send raw OkHttp calls signed with a user id and
 * session token.
 */
package com.sylefen.mobile.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import com.sylefen.mobile.SylefenApplication;
import com.sylefen.mobile.activity.login.LoginActivity;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.prefs.UserPreferences;
import io.realm.Realm;
import java.io.IOException;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Log out: Settings -> Account -> Log out asks, POST logout, then the phone forgets the user; a 403 does the same. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void logOutAsksThenEndsTheSessionAndForgetsTheUser() throws Exception {
        Activity main = AppStart.signIn("leo@logout.test", "leo");
        // The id and token are read before logging out, because afterwards the app no longer has
        // them and the probe needs them.
        User me = ((SylefenApplication) main.getApplication()).getCurrentUser();
        String id = me.getId();
        String session = me.getToken();

        shadowOf(main).clickMenuItem(R.id.menu_settings);
        Activity settings = AppStart.follow(AppStart.await(main));
        settings.findViewById(R.id.setting_button_account).performClick();
        Activity account = AppStart.follow(AppStart.await(settings));
        account.findViewById(R.id.setting_button_logout).performClick();
        // The latest dialog is the logout confirmation; its title must read Log out.
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Log out", ask.getTitleView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();

        // Confirming makes the account screen start the login screen.
        assertEquals(LoginActivity.class.getName(), AppStart.await(account).getComponent().getClassName());
        // The Realm user may be removed after the login screen starts, so the check waits for it.
        AppStart.until(() -> Realm.getDefaultInstance().where(User.class).findFirst() == null);
        // The old session is refused after logout, so the server really ended it.
        assertEquals(403, status(id, session));
        assertNull(((SylefenApplication) main.getApplication()).getCurrentUser());
        assertNull(new UserPreferences(main).getUser());
        assertNull(Realm.getDefaultInstance().where(User.class).findFirst());
    }

    @Test
    public void aSessionEndedOnTheServerSignsOutTheSame() throws Exception {
        Activity main = AppStart.signIn("lea@logout.test", "lea");
        User me = ((SylefenApplication) main.getApplication()).getCurrentUser();
        // Ends the session outside the app, so the app only finds out on its next request.
        endSession(me.getId(), me.getToken());

        // Opening find people makes a request with the ended session, which sends the app to
        // login.
        shadowOf(main).clickMenuItem(R.id.menu_findpeople);
        AppStart.follow(AppStart.await(main));

        assertEquals(LoginActivity.class.getName(), AppStart.await(main).getComponent().getClassName());
        AppStart.until(() -> new UserPreferences(main).getUser() == null);
        assertNull(new UserPreferences(main).getUser());
        assertNull(((SylefenApplication) main.getApplication()).getCurrentUser());
    }

    /** What the stand-in answers GET me signed with the session. */
    private static int status(String id, String session) throws IOException {
        // try-with-resources closes the response once its status code is read.
        try (Response response = call(new Request.Builder().url(People.api() + "me").get(), id, session)) {
            return response.code();
        }
    }

    /** Ends the session on the server, as signing out elsewhere with it does. */
    private static void endSession(String id, String session) throws IOException {
        // An empty body with no media type; the response is closed at once because only the
        // logout's effect matters.
        call(new Request.Builder().url(People.api() + "logout").post(RequestBody.create(null, new byte[0])), id, session).close();
    }

    private static Response call(Request.Builder request, String id, String session) throws IOException {
        // Each call builds a new OkHttpClient and sends the id and token in the X-User and
        // X-Password headers.
        return new OkHttpClient().newCall(request.header("X-User", id).header("X-Password", session).build()).execute();
    }
}
