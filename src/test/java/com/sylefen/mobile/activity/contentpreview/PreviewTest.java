/*
 * Signs in and composes a photo post with a frame through AppStart.composePhoto. It then taps the
 * publish screen's preview image and follows the screen that opens. It waits until both the photo
 * and the frame image views hold drawables. Then it checks the activity type, both drawables, that
 * the load-failure message is absent, and that the preview view is visible.
 */
package com.sylefen.mobile.activity.contentpreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.annotation.GraphicsMode;

/** The preview of the composed post: the publish screen's picture opens it, under native graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void thePreviewShowsThePhotoAndItsFrame() throws Exception {
        Activity main = AppStart.signIn("preview@example.com", "vera");
        Activity publish = AppStart.composePhoto(main, AppStart.frame());

        publish.findViewById(R.id.img_post_preview).performClick();
        Activity preview = AppStart.follow(AppStart.await(publish));
        ImageView photo = preview.findViewById(R.id.content_image_view);
        ImageView frame = preview.findViewById(R.id.content_frame_view);
        // The assertions after this wait repeat its condition one image at a time, so a failure
        // names which drawable is missing.
        AppStart.pass(() -> photo.getDrawable() != null && frame.getDrawable() != null);

        assertEquals(ContentPreviewActivity.class, preview.getClass());
        assertNotNull(photo.getDrawable());
        assertNotNull(frame.getDrawable());
        assertFalse(AppStart.shows(preview, "The preview could not be loaded."));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.content_preview_view).getVisibility());
    }
}
