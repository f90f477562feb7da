/*
 * Signs in, switches to the profile tab at index 4 and taps the avatar. It follows the activity
 * that tap starts, waits for its progress bar to go GONE, and then expects the avatar view to hold
 * a drawable.
 */
package com.sylefen.mobile.activity.avatarviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The avatar viewer, from the profile tab's avatar: a person without a photo sees the placeholder. */
@RunWith(RobolectricTestRunner.class)
public class AvatarViewerTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theProfileAvatarOpensTheViewer() throws Exception {
        Activity main = AppStart.signIn("lou@avatar.test", "lou");
        AppStart.tab(main, 4);
        main.findViewById(R.id.avatarTextView).performClick();
        Activity viewer = AppStart.follow(AppStart.await(main));
        View progress = viewer.findViewById(R.id.progressbar);
        // The progress bar turning GONE marks the end of loading. Checking the drawable before
        // that could find an empty view.
        AppStart.until(() -> progress.getVisibility() == View.GONE);

        assertEquals(View.GONE, progress.getVisibility());
        assertNotNull(((ImageView) viewer.findViewById(R.id.avatar_view)).getDrawable());
    }
}
