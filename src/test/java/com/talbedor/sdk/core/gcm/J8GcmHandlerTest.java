/*
 * Launches a bare host and constructs J8GcmHandler with the application context. The constructor
 * must throw an UnsupportedOperationException that AppStart.hidden accepts, and the notification
 * manager must hold no notifications.
 */
package com.talbedor.sdk.core.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.sylefen.mobile.AppStart;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J8 pushes: nothing in the app creates J8GcmHandler; created, it stops in its constructor at the hidden store. */
@RunWith(RobolectricTestRunner.class)
public class J8GcmHandlerTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theHandlerStopsInItsConstructor() throws Exception {
        Activity host = AppStart.launch(new Intent(Intent.ACTION_MAIN));
        UnsupportedOperationException stop = assertThrows(UnsupportedOperationException.class,
                () -> new J8GcmHandler(host.getApplicationContext()));

        assertTrue(AppStart.hidden(stop));
        // Zero notifications shows the constructor failed before anything was posted to the
        // NotificationManager.
        assertEquals(0, shadowOf((NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
