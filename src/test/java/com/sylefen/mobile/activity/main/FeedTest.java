package com.sylefen.mobile.activity.main;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feed tab (job 7): the followed people's posts from GET feed/following. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theFeedListsThePostsOfTheFollowedPeople() throws Exception {
        People dan = People.join("dan@example.com", "dan");
        People eve = People.join("eve@example.com", "eve");
        eve.post("Morning at the harbour #sea");
        dan.call("POST", "follow/" + eve.id);

        Activity main = AppStart.signIn("dan@example.com", "dan");
        AppStart.until(() -> AppStart.shows(main, "Morning at the harbour"));

        assertTrue(AppStart.texts(main).toString(), AppStart.shows(main, "Morning at the harbour"));
    }
}
