/*
 * Launches a bare host activity and calls J8ShareActivity.start with ShareOptions holding an order
 * id and an empty ShareData. The call must throw ArrayIndexOutOfBoundsException whose top frame is
 * decodeString, and the host must have started no activity.
 */
package com.talbedor.sdk.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.sylefen.mobile.AppStart;
import com.talbedor.sdk.model.ShareData;
import com.talbedor.sdk.model.ShareOptions;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Composing a J8 share: reached only from the J8 camera; its start stops at its hidden extra keys. */
@RunWith(RobolectricTestRunner.class)
public class J8ShareTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theShareStopsInItsStart() throws Exception {
        Activity host = AppStart.launch(new Intent(Intent.ACTION_MAIN));
        ArrayIndexOutOfBoundsException stop = assertThrows(ArrayIndexOutOfBoundsException.class, () -> J8ShareActivity
                .start(host, new ShareOptions(new JSONObject("{\"order_id\":\"o1\"}")), new ShareData()));

        // Matching the method name of the top frame, not only the exception type, ties the failure
        // to decodeString.
        assertEquals("decodeString", stop.getStackTrace()[0].getMethodName());
        // Null shows start threw before the host started any activity.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
