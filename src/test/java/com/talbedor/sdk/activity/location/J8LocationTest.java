/*
 * Unlike the other SDK screens, J8LocationActivity.start returns normally here. The test then
 * creates the activity for the Intent the host started for a result, and that creation must throw
 * an UnsupportedOperationException that AppStart.hidden accepts.
 */
package com.talbedor.sdk.activity.location;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import com.sylefen.mobile.AppStart;
import com.talbedor.sdk.model.ShareOptions;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The nearby place picker: reached only from the J8 share screen; its start works (its extra key decodes
 * as written), and the screen stops in onCreate at its injection, whose request headers need the hidden store.
 */
@RunWith(RobolectricTestRunner.class)
public class J8LocationTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void thePickerStopsAtItsInjection() throws Exception {
        Activity host = AppStart.launch(new Intent(Intent.ACTION_MAIN));
        // If start threw, the test would stop here with that error, before the picker is ever
        // followed.
        J8LocationActivity.start(host, new ShareOptions(new JSONObject("{\"order_id\":\"o1\"}")));
        try {
            // The exception comes out of creating the activity for the host's Intent started for a
            // result, not out of start.
            AppStart.followForResult(host);
            fail("the place picker opened");
        } catch (UnsupportedOperationException stop) {
            assertTrue(AppStart.hidden(stop));
        }
    }
}
