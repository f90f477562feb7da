/*
 * Robolectric test that builds the apps activity with a type extra and checks the ListView
 * adapter, then taps the first row and reads the intent the tap tried to start.
 */
package com.alvevo.lib.activity.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import com.alvevo.lib.entity.App;
import com.jet8coin.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "our apps" list: every other app is listed, and a tap opens its store page. */
@RunWith(RobolectricTestRunner.class)
public class CHHAppActivityTest {

    @Test
    public void listsTheOtherAppsAndOpensTheStorePageOfTheTappedOne() {
        // The extra holds an App.Type ordinal, not a name.
        Intent intent = new Intent().putExtra(CHHAppActivity.EXTRA_TYPE, App.Type.SYLEFEN.ordinal());
        CHHAppActivity<?> activity = Robolectric.buildActivity(CHHAppActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.app_list_view_lib);

        // Expects five rows, and the loop checks that none of them is the app whose type was
        // passed in.
        assertEquals(5, list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertFalse("Sylefen".equals(((App) list.getAdapter().getItem(i)).getName()));
        }

        list.performItemClick(null, 0, 0);
        // Robolectric starts nothing, so the intent is read back from the shadow instead of a
        // store page opening.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.chopchat.mobile", store.getDataString());
    }
}
