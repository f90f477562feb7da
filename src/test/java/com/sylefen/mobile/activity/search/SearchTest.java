/*
 * Searches, from a second signed-in account, for a post made with a Singapore locale. It reaches
 * the post by tapping the hashtag, by typing a keyword twice in a row, and by following the
 * Countries section down to one country. Every wait on shown text is followed by an assertion that
 * prints the screen's texts when it fails.
 */
package com.sylefen.mobile.activity.search;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Global search from the Discover tab: a hashtag, a keyword twice in a row, all countries and a country. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void hashtagKeywordAndCountryFindAPost() throws Exception {
        // postFrom gives the post the en_SG locale, which is what puts it under Singapore in the
        // country list.
        People.join("quy@search.test", "quy").postFrom("en_SG", "Harbour lights at dusk #nightwalk");
        Activity main = AppStart.signIn("rex@search.test", "rex");
        // Tab 1 is Discover, whose Countries heading the wait looks for.
        AppStart.tab(main, 1);
        AppStart.until(() -> AppStart.shows(main, "Countries"));

        // The search field's id comes from the sdk module's R, not the app's.
        main.findViewById(com.talbedor.sdk.R.id.search_src_text).performClick();
        Activity search = AppStart.follow(AppStart.await(main));
        AppStart.tap(search, "nightwalk");
        AppStart.until(() -> AppStart.shows(search, "Harbour lights at dusk"));
        assertTrue(AppStart.texts(search).toString(), AppStart.shows(search, "Harbour lights at dusk"));
        // The same query runs twice so a repeated identical search must still show the post.
        for (int time = 0; time < 2; time++) {
            AppStart.search(search, "harbour");
            AppStart.until(() -> AppStart.shows(search, "Harbour lights at dusk"));
            assertTrue(AppStart.texts(search).toString(), AppStart.shows(search, "Harbour lights at dusk"));
        }

        // beside picks the See all link in the same section as the Countries heading.
        AppStart.beside(AppStart.view(main, "Countries"), R.id.tvDiscoverySectionSeeAll).performClick();
        Activity countries = AppStart.follow(AppStart.await(main));
        AppStart.until(() -> AppStart.shows(countries, "Singapore"));
        AppStart.tap(countries, "Singapore");
        Activity country = AppStart.follow(AppStart.await(countries));
        AppStart.until(() -> AppStart.shows(country, "Harbour lights at dusk"));
        assertTrue(AppStart.texts(country).toString(), AppStart.shows(country, "Harbour lights at dusk"));
    }
}
