/*
 * Gets an account suspended through reports on its post. The app must then hold the person on the
 * suspension screen until the suspension is over, and sign them out on the next start. The system
 * property is set only around the reports, and the wait deadline matches its three seconds.
 * DeviceBlocker's state is checked before and after the restart.
 */
package com.sylefen.mobile.activity.suspension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import com.sylefen.mobile.SylefenApplication;
import com.sylefen.mobile.activity.login.LoginActivity;
import com.sylefen.mobile.filter.DeviceBlocker;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Suspension: HTTP 401 opens SuspensionActivity; once GET can-publish succeeds again it unblocks and signs out. */
@RunWith(RobolectricTestRunner.class)
public class SuspensionTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void aSuspendedAccountIsHeldOnTheSuspensionScreenThenSignedOut() throws Exception {
        String post = People.join("sue@suspension.test", "sue").post("Rooftop party");
        Activity main = AppStart.signIn("sue@suspension.test", "sue");
        // Set only while the reports are posted and cleared in finally, so calls made elsewhere
        // never see it.
        System.setProperty("stubserver.suspension.seconds", "3");
        try {
            // Three different accounts report the same post.
            for (String name : new String[] {"rex", "roy", "rod"}) {
                People.join(name + "@suspension.test", name).call("POST", "post-report/" + post);
            }
        } finally {
            System.clearProperty("stubserver.suspension.seconds");
        }
        // Three seconds from the end of the reports, matching the property's value.
        long over = System.currentTimeMillis() + 3000;

        shadowOf(main).clickMenuItem(R.id.menu_findpeople);
        // The find-people screen is brought up; the next activity main starts after it must be the
        // suspension screen.
        AppStart.follow(AppStart.await(main));
        Intent suspended = AppStart.await(main);
        assertEquals(SuspensionActivity.class.getName(), suspended.getComponent().getClassName());
        Activity screen = AppStart.follow(suspended);
        assertTrue(AppStart.shows(screen, "Your account has been suspended"));
        // Waits past the deadline. The screen must still have started nothing, and the user must
        // still be signed in.
        AppStart.until(() -> System.currentTimeMillis() > over);
        assertNull("still suspended: the check fails and the screen stays", shadowOf(screen).peekNextStartedActivity());
        assertNotNull(((SylefenApplication) main.getApplication()).getCurrentUser());

        // Later the person opens the app: the start goes to the suspension screen, whose check now succeeds.
        assertTrue(new DeviceBlocker(main).isBlocked());
        Activity again = AppStart.launch(new Intent(Intent.ACTION_MAIN));
        // The start may land straight on the suspension screen; if it does, the screen's
        // successful check leads on to the next screen, which is followed.
        if (again instanceof SuspensionActivity) {
            again = AppStart.follow(AppStart.await(again));
        }
        assertEquals(LoginActivity.class, again.getClass());
        assertFalse(new DeviceBlocker(main).isBlocked());
        // Sign-out can complete after the login screen shows, hence the wait before the null
        // check.
        AppStart.until(() -> ((SylefenApplication) main.getApplication()).getCurrentUser() == null);
        assertNull(((SylefenApplication) main.getApplication()).getCurrentUser());
    }
}
