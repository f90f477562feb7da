/*
 * Tests the app's incoming links against the test servers. The first test gets a validation link
 * from a sign-up mail and signs a user in. It then launches ACTION_VIEW intents for a post, a
 * profile the user has not opened, the camera path and the validation path. It checks each
 * screen's type and content, and finally that the server marks the address verified. The second
 * test delivers a dynamic link that wraps a post link to the already running main screen as a new
 * intent. The third sends the CREATE, EXPLORE, SHOP and ACTIVITY actions and checks which screen
 * or tab each one reaches.
 */
package com.sylefen.mobile.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import androidx.test.platform.app.InstrumentationRegistry;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import com.sylefen.mobile.activity.detail.DetailActivity;
import com.sylefen.mobile.activity.postcreation.PostCreationActivity;
import com.sylefen.mobile.activity.secondprofile.SecondUserProfileActivity;
import com.talbedor.sdk.activity.J8WebViewActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deep links: /p/{id}, /u/{id}, /camera, /validate/{token}, dynamic links and the main screen's actions. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    private static Activity open(String path) {
        // Every path goes after the same host, so callers pass only the part after the slash, such
        // as p/{id} or camera.
        return AppStart.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://snapshare.example/" + path)));
    }

    @Test
    public void linksOpenAPostAndAProfileNeverShownTheCameraAndValidateTheAddress() throws Exception {
        // The validation link comes by mail, which the stand-in prints.
        String link = People.joinForMail("nia@deeplink.test", "nia");
        // join for the same address gives the handle whose GET me later shows the verified flag.
        // The mail link is only opened at the end.
        People nia = People.join("nia@deeplink.test", "nia");
        People oscar = People.join("oscar@deeplink.test", "oscar");
        String post = oscar.post("Lighthouse at dusk");
        People otto = People.join("otto@deeplink.test", "otto");
        otto.post("Orchard in bloom");
        AppStart.signIn("nia@deeplink.test", "nia");

        Activity detail = open("p/" + post);
        assertEquals(DetailActivity.class, detail.getClass());
        AppStart.until(() -> AppStart.shows(detail, "Lighthouse at dusk"));
        assertTrue(AppStart.texts(detail).toString(), AppStart.shows(detail, "Lighthouse at dusk"));

        Activity profile = open("u/" + otto.id);
        assertEquals(SecondUserProfileActivity.class, profile.getClass());
        AppStart.until(() -> AppStart.shows(profile, "Orchard in bloom"));
        assertTrue(AppStart.texts(profile).toString(), AppStart.shows(profile, "Orchard in bloom"));

        // Only the screen type is checked for the camera link.
        assertEquals(PostCreationActivity.class, open("camera").getClass());

        // Only the part from validate/ onward is kept, so the path opens under the test host
        // whatever host the mail used.
        open(link.substring(link.indexOf("validate/")));
        // Verification is read from the server, so the test polls GET me until verified reads 1.
        AppStart.until(() -> verified(nia));
        assertTrue(verified(nia));
        assertTrue(AppStart.signedIn());
    }

    private static boolean verified(People person) {
        try {
            // Reads user.verified as an int and compares it with 1. A missing user object or field
            // makes the Gson lookups throw here instead of returning false.
            return person.call("GET", "me").getAsJsonObject("user").get("verified").getAsInt() == 1;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aDynamicLinkOpensItsDeepLinkOnTheRunningMainScreen() throws Exception {
        People pia = People.join("pia@deeplink.test", "pia");
        People quin = People.join("quin@deeplink.test", "quin");
        String post = quin.post("Quiet harbour");
        Activity main = AppStart.signIn("pia@deeplink.test", "pia");

        // The main screen is singleTop: the dynamic link's intent reaches it as a new intent.
        Uri link = Uri.parse("https://snapshare.page.link/?link=" + Uri.encode("https://snapshare.example/p/" + post));
        // The link parameter carries the encoded post link. The intent targets MainActivity, and
        // follow then picks up the detail screen the main screen starts from it.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main,
                new Intent(main, MainActivity.class).setData(link));
        Activity detail = AppStart.follow(AppStart.await(main));
        assertEquals(DetailActivity.class, detail.getClass());
        AppStart.until(() -> AppStart.shows(detail, "Quiet harbour"));
        assertTrue(AppStart.texts(detail).toString(), AppStart.shows(detail, "Quiet harbour"));
        // The first argument is only the failure message.
        assertTrue(pia.id, AppStart.signedIn());
    }

    @Test
    public void theMainScreensActionsOpenCameraDiscoverShopAndNotifications() throws Exception {
        People.join("ria@deeplink.test", "ria");
        AppStart.signIn("ria@deeplink.test", "ria");

        // For CREATE, the test checks the class of the intent the followed screen starts, without
        // following it.
        assertEquals(PostCreationActivity.class.getName(),
                AppStart.await(AppStart.follow(new Intent("android.intent.action.CREATE"))).getComponent().getClassName());
        MainActivity explore = (MainActivity) AppStart.follow(new Intent("android.intent.action.EXPLORE"));
        assertEquals(1, explore.getCurrentTabIndex());
        // The search action exists only once Discover's menu is built, so the test waits for it
        // before asserting that it is there.
        AppStart.until(() -> explore.findViewById(R.id.action_search) != null);
        assertNotNull("Discover's search bar", explore.findViewById(R.id.action_search));
        assertEquals(J8WebViewActivity.class.getName(),
                AppStart.await(AppStart.follow(new Intent("android.intent.action.SHOP"))).getComponent().getClassName());
        // ACTIVITY is expected to land on tab index 3, as EXPLORE landed on index 1 above.
        assertEquals(3, ((MainActivity) AppStart.follow(new Intent("android.intent.action.ACTIVITY"))).getCurrentTabIndex());
    }
}
