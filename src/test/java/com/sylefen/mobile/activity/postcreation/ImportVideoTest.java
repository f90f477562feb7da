/*
 * Takes a video from the phone's library through to its upload under Robolectric. The test writes
 * an empty clip into the shared Movies folder and registers its duration and size with the media
 * shadows, so the app reads it as a 15000 ms, 1280 by 720 video. It then picks the clip through
 * the document picker, supplies a frame, types a caption and publishes while standard error is
 * captured. It passes when the licence message shows up in that capture and the account's post
 * count on the server is still the single text post made before sign-in.
 */
package com.sylefen.mobile.activity.postcreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A video from the phone's library: the document picker's video, its length given through Robolectric's
 * media shadows, goes up to the upload, where video processing stops at the ffmpeg engine's licence check (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImportVideoTest {
    /**
     * The test passes only if this exact text appears somewhere in what is written to standard
     * error while publishing.
     */
    private static final String LICENCE_REFUSED = "IllegalStateException: The ffmpeg engine's licence is not validated";

    @BeforeClass
    public static void servers() throws Exception {
        // Runs once before the test; every People and AppStart call below depends on these
        // servers.
        AppStart.startServers();
    }

    @Test
    public void anImportedVideoStopsAtTheLicenceCheck() throws Exception {
        // This one text post is the baseline, so the final count of 1 shows the video added
        // nothing.
        People.join("import@example.com", "wen").post("Yesterday's sunset");
        Activity main = AppStart.signIn("import@example.com", "wen");
        File clip = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "ferry.mp4");
        clip.getParentFile().mkdirs();
        // 4096 zero bytes give the file a size; the retriever shadow answers from the metadata
        // registered below, not from these bytes.
        Files.write(clip.toPath(), new byte[4096]);
        // Duration is keyed by a data source built from the file URI with the activity context,
        // while width and height are keyed by the plain path, so a lookup only finds them under
        // the matching key.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(main, Uri.fromFile(clip)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(15000, 0));
        Activity creation = AppStart.openCamera(main);

        creation.findViewById(R.id.content_gallery_picker_button).performClick();
        Intent picker = AppStart.await(creation);
        // The gallery button must open the system document picker, not a media chooser.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // Hands the clip's file URI back as if the user had picked it.
        shadowOf(creation).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        View video = creation.findViewById(R.id.content_video_view);
        AppStart.pass(() -> video.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, video.getVisibility());
        // Supplies the frame result under request code 100; the submit button only becomes
        // clickable after it arrives.
        shadowOf(creation).callOnActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("extra_asset_data", AppStart.frame()));
        AppStart.pass(() -> creation.findViewById(R.id.content_submit_button).isClickable());
        creation.findViewById(R.id.content_submit_button).performClick();
        Activity publish = AppStart.follow(AppStart.await(creation));
        ((EditText) publish.findViewById(R.id.publish_message_edittext_lib)).setText("The ferry leaving the harbour at dawn, in motion #harbour");
        // The autoflushing stream lets the licence message be polled while the upload is still
        // running; the finally block restores standard error even if publish or pass throws.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(log, true));
        try {
            Activity feed = AppStart.publish(publish, main);
            // Waits for both the logged refusal and the upload bar's cancel view leaving the feed.
            AppStart.pass(() -> log.toString().contains(LICENCE_REFUSED) && feed.findViewById(R.id.uploadCancel) == null);
        } finally {
            System.setErr(err);
        }

        assertTrue(log.toString().contains(LICENCE_REFUSED));
        // Joining again with the same email and name gives a handle on the same account, whose id
        // the user lookup needs.
        People wen = People.join("import@example.com", "wen");
        assertEquals(1, wen.call("GET", "user/" + wen.id).getAsJsonObject("posts").get("total").getAsInt());
    }
}
