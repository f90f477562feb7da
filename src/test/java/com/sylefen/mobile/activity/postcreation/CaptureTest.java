/*
 * Opens the camera from a signed-in main screen, takes a photo with a short tap, resets it, then
 * records a video by holding the capture button while the main looper clock advances. A reflected
 * read of the camera's recorder shows that recording runs and writes to the camera's video file.
 * Robolectric's media shadows then give that clip a 12000 ms length before the button is released.
 * A back press asks to discard, and confirming finishes the creation activity.
 */
package com.sylefen.mobile.activity.postcreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alvevo.lib.activity.contentcreator.fragment.camera.CameraViewLib;
import com.alvevo.lib.camera.CameraInterfaceNew;
import com.alvevo.lib.camera.CameraView;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/** Capture: a photo with the camera, retake, a recorded video, discard. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void aPhotoIsRetakenAsAVideoThenDiscarded() throws Exception {
        Activity main = AppStart.signIn("capture@example.com", "ines");
        Activity creation = AppStart.openCamera(main);
        View photo = creation.findViewById(R.id.content_image_view);
        View video = creation.findViewById(R.id.content_video_view);
        View capture = creation.findViewById(R.id.content_capture_button);

        // A short tap takes a photo, which shows in the image view.
        AppStart.tap(capture);
        AppStart.pass(() -> photo.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, photo.getVisibility());

        creation.findViewById(R.id.content_reset_button).performClick();
        // Reset hides the photo, and the camera view must be visible again for the next capture.
        AppStart.pass(() -> photo.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, creation.findViewById(R.id.camera_view_lib).getVisibility());

        // The same down time is used for both events, so the press and release form one gesture.
        long down = SystemClock.uptimeMillis();
        capture.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Holds the press while the looper clock moves 12 seconds, so the hold becomes a recording
        // and runs for that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        // the phone's recorder runs, set up from the camera's camcorder profile, writing to the clip
        CameraInterfaceNew camera = ((CameraViewLib) creation.findViewById(R.id.camera_view_lib)).getCameraInterface();
        // Reads the private recorder field of CameraView to reach the MediaRecorder, so this
        // depends on that field's name.
        Field recorderField = CameraView.class.getDeclaredField("recorder");
        recorderField.setAccessible(true);
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) recorderField.get(camera));
        // The recorder is still recording before the release.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // the clip the phone's recorder wrote, its length given through Robolectric's media shadows
        File clip = camera.getVideoFile();
        assertEquals(clip.getAbsolutePath(), recorder.getOutputPath());
        // The 12000 ms length is registered twice, with the retriever keyed by context and Uri and
        // with the player keyed by path, so a lookup by either form finds the clip.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(creation, Uri.fromFile(clip)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(12000, 0));
        // Releasing the press ends the recording, and the video view must then show the clip.
        capture.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        AppStart.pass(() -> video.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, video.getVisibility());

        // Backing out with captured content asks for confirmation before discarding it.
        creation.onBackPressed();
        AppStart.pass(() -> ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()
                .equals("Discard this post?"));
        MaterialDialog discard = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Discard this post?", discard.getContentView().getText().toString());
        // The positive action confirms the discard and finishes the activity.
        discard.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(creation.isFinishing());
    }
}
