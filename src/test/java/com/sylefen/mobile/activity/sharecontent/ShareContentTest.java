/*
 * Checks how an image shared from another app is handled. A JPEG is written to the public Pictures
 * folder, and the app is launched with an ACTION_SEND intent carrying its file Uri. The launch
 * must end on post creation with the image shown.
 */
package com.sylefen.mobile.activity.sharecontent;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import com.sylefen.mobile.activity.postcreation.PostCreationActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A photo shared from another app: the start hands it through ShareContentActivity to post creation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareContentTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void aSharedPhotoOpensInPostCreation() throws Exception {
        // Signs in first, so the launch below starts with an account present.
        AppStart.signIn("share.in@example.com", "zoe");
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "pier.jpg");
        // Needed because Files.write throws NoSuchFileException when the Pictures folder is
        // missing.
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), People.photo());

        // launch returns the screen the start intent finally reaches; the class check below
        // confirms it is post creation.
        Activity creation = AppStart.launch(new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo)));
        View shown = creation.findViewById(R.id.content_image_view);
        // The image can become visible after launch returns, so the test waits for the view before
        // asserting.
        AppStart.pass(() -> shown.getVisibility() == View.VISIBLE);

        assertEquals(PostCreationActivity.class, creation.getClass());
        assertEquals(View.VISIBLE, shown.getVisibility());
    }
}
