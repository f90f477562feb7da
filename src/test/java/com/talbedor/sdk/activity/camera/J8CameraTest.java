/*
 * Calls J8CameraActivity.start on a bare host with a PhotoAsset built from empty JSON and null for
 * its other three arguments. The call must throw ArrayIndexOutOfBoundsException whose top frame is
 * decodeString, and the host must have started no activity.
 */
package com.talbedor.sdk.activity.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.sylefen.mobile.AppStart;
import com.talbedor.sdk.model.PhotoAsset;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The J8 camera: nothing in the app reaches it; its start stops at its hidden extra keys, and no screen opens. */
@RunWith(RobolectricTestRunner.class)
public class J8CameraTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theCameraStopsInItsStart() throws Exception {
        Activity host = AppStart.launch(new Intent(Intent.ACTION_MAIN));
        ArrayIndexOutOfBoundsException stop = assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> J8CameraActivity.start(host, new PhotoAsset(new JSONObject("{}")), null, null, null));

        // The method-name check ties the exception to decodeString, not to any other index error
        // in start.
        assertEquals("decodeString", stop.getStackTrace()[0].getMethodName());
        // Null here means start never reached startActivity on the host.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
