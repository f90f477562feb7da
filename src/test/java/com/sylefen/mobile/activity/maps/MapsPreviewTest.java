/*
 * Follows a post's place into the venue preview. A venue id is taken from GET places and attached
 * to posts by two users, the signed-in user taps the place under a followed post, and the preview
 * must load the map and list the other user's post there. mapLoader is read directly, which works
 * because the test shares the preview activity's package.
 */
package com.sylefen.mobile.activity.maps;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The venue preview from a feed post's place: the map becomes ready and GET venue-posts lists the place's posts. */
@RunWith(RobolectricTestRunner.class)
public class MapsPreviewTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void aPostsPlaceShowsItsMapAndPosts() throws Exception {
        People ned = People.join("ned@venue.test", "ned");
        People ora = People.join("ora@venue.test", "ora");
        // Takes the id of the first venue that the places query returns for these coordinates.
        String place = ora.call("GET", "places?lat=48.8584&lng=2.2945").getAsJsonArray("venues")
                .get(0).getAsJsonObject().get("id").getAsString();
        ora.post("Sunset from the terrace", "google_place_id", place);
        // pia is not followed by ned, so her post can appear only through the venue's own post
        // list.
        People.join("pia@venue.test", "pia").post("Breakfast on the terrace", "google_place_id", place);
        ned.call("POST", "follow/" + ora.id);

        Activity main = AppStart.signIn("ned@venue.test", "ned");
        AppStart.until(() -> AppStart.shows(main, "Sunset from the terrace"));
        // beside finds the location view in the same row as the caption, so the tap hits this
        // post's place.
        AppStart.beside(AppStart.view(main, "Sunset from the terrace"), R.id.locationTextView).performClick();
        MapsPreviewActivity preview = (MapsPreviewActivity) AppStart.follow(AppStart.await(main));
        // Waits for both the list and the map, since they load separately, before asserting.
        AppStart.until(() -> AppStart.shows(preview, "Breakfast on the terrace") && preview.mapLoader.isMapReady());

        assertTrue(AppStart.texts(preview).toString(), AppStart.shows(preview, "Breakfast on the terrace"));
        assertTrue(preview.mapLoader.isMapReady());
    }
}
