/*
 * Opens find people from the options menu, searches by the other account's surname and follows it
 * from the result row. It then asks the server for that account's followers and expects the
 * signed-in user's name there.
 */
package com.sylefen.mobile.activity.searchuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Find people from the main menu: GET search-users by name, follow from a row. */
@RunWith(RobolectricTestRunner.class)
public class FindPeopleTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void aPersonFoundByNameIsFollowed() throws Exception {
        People sia = People.join("sia@people.test", "Siobhan Tarrant");
        Activity main = AppStart.signIn("tod@people.test", "tod");
        shadowOf(main).clickMenuItem(R.id.menu_findpeople);
        Activity find = AppStart.follow(AppStart.await(main));
        AppStart.search(find, "Tarrant");
        AppStart.until(() -> AppStart.shows(find, "Siobhan Tarrant"));
        // beside finds the follow button in the same row as the found name.
        AppStart.beside(AppStart.view(find, "Siobhan Tarrant"), R.id.follow_button).performClick();
        // The button hiding is the sign the follow went through, so the wait polls its shown
        // state.
        AppStart.until(() -> !AppStart.beside(AppStart.view(find, "Siobhan Tarrant"), R.id.follow_button).isShown());

        // The button is made invisible, not gone.
        assertEquals(View.INVISIBLE, AppStart.beside(AppStart.view(find, "Siobhan Tarrant"), R.id.follow_button).getVisibility());
        // Checks the raw JSON text for the follower's name field.
        assertTrue(sia.call("GET", "followers/" + sia.id).toString().contains("\"name\":\"tod\""));
    }
}
