/*
 * Opens other users' profiles from the main screen and checks the follow button as it changes. The
 * setup makes one followed user with a post, one follower with no posts, and the signed-in user
 * with a post of their own. Unfollow goes through a confirmation dialog. Following again is
 * retried until the header answers. The follower's empty profile opens from a notification. The
 * signed-in user's own profile also opens as SecondUserProfileActivity, but with no follow button.
 * open climbs from the tapped text to its clickable ancestor and checks which activity starts.
 */
package com.sylefen.mobile.activity.secondprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Another user's profile: public with and without posts, from a feed row and a notification,
 * follow and unfollow (POST/DELETE follow/{id}) change the button; the own one is the personal profile.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondProfileTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void profilesShowAndFollowingChangesTheButton() throws Exception {
        People gil = People.join("gil@secondprofile.test", "gil");
        People hana = People.join("hana@secondprofile.test", "hana");
        People ivan = People.join("ivan@secondprofile.test", "ivan");
        hana.post("Hills at sunrise");
        gil.post("My own garden");
        // gil follows hana, so hana's profile starts in the Following state.
        gil.call("POST", "follow/" + hana.id);
        // ivan following gil gives gil the notification used below to reach ivan's profile.
        ivan.call("POST", "follow/" + gil.id);

        Activity main = AppStart.signIn("gil@secondprofile.test", "gil");
        // hana's post must be in the feed before it can be tapped.
        AppStart.until(() -> AppStart.shows(main, "Hills at sunrise"));
        Activity profile = open(main, "hana");
        AppStart.until(() -> AppStart.shows(profile, "Hills at sunrise") && AppStart.texts(profile).contains("Following"));
        assertTrue(AppStart.texts(profile).toString(), AppStart.shows(profile, "Hills at sunrise"));
        profile.findViewById(R.id.toogleFollowTextView).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppStart.until(() -> AppStart.texts(profile).contains("Follow"));
        assertTrue(AppStart.texts(profile).toString(), AppStart.texts(profile).contains("Follow"));
        // The header takes one tap a second: the tap is repeated until the button changes.
        AppStart.until(() -> {
            boolean following = AppStart.texts(profile).contains("Following");
            if (!following) {
                profile.findViewById(R.id.toogleFollowTextView).performClick();
            }
            return following;
        });
        assertTrue(AppStart.texts(profile).toString(), AppStart.texts(profile).contains("Following"));

        // ivan has no posts: his profile opens from his notification, as the empty profile.
        AppStart.tab(main, 3);
        Activity empty = open(main, "started following you");
        AppStart.until(() -> AppStart.shows(empty, "ivan") && AppStart.texts(empty).contains("Follow"));
        assertTrue(AppStart.texts(empty).toString(), AppStart.shows(empty, "ivan"));
        empty.findViewById(R.id.toogleFollowTextView).performClick();
        AppStart.until(() -> AppStart.texts(empty).contains("Following"));
        assertTrue(AppStart.texts(empty).toString(), AppStart.texts(empty).contains("Following"));

        // Back on the feed, where gil's own post and name can be tapped.
        AppStart.tab(main, 0);
        Activity own = open(main, "gil");
        AppStart.until(() -> AppStart.shows(own, "My own garden"));
        assertTrue(AppStart.texts(own).toString(), AppStart.shows(own, "My own garden"));
        // The user's own profile shows neither Follow nor Following.
        assertFalse(AppStart.texts(own).toString(), AppStart.texts(own).contains("Follow") || AppStart.texts(own).contains("Following"));
        assertTrue(AppStart.signedIn());
    }

    /** Taps the shown text on the main screen and returns the profile it opens. */
    private static Activity open(Activity main, String text) throws Exception {
        TextView view = AppStart.textView(main.getWindow().getDecorView(), text);
        View target = view;
        // The text itself may not be clickable, so the nearest ancestor with a listener gets the
        // tap.
        while (!target.hasOnClickListeners()) {
            target = (View) target.getParent();
        }
        target.performClick();
        Activity profile = AppStart.follow(AppStart.await(main));
        assertEquals(SecondUserProfileActivity.class, profile.getClass());
        return profile;
    }
}
