package com.sylefen.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import com.alvevo.lib.util.FileUtil;
import com.sylefen.mobile.activity.postcreation.PostCreationActivity;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start-up cleanup: at the next start, the app's cached files that are not pending upload are deleted. */
@RunWith(RobolectricTestRunner.class)
public class StartCleanupTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theNextStartDeletesTheCopyOfASharedPhoto() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, "org.example.gallery");
        AppStart.signIn("cleo@startcleanup.test", "cleo");
        Activity creation = AppStart.launch(new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://org.example.gallery/photo.jpg")));
        assertEquals(PostCreationActivity.class, creation.getClass());
        File copy = new File(creation.getIntent().getStringExtra("url_video_path"));
        // Without this check, the final assertFalse could pass only because no copy was ever made.
        assertTrue(FileUtil.getAllFiles(creation).contains(copy.getAbsolutePath()));

        AppStart.restart();

        assertFalse(copy.exists());
    }

    /** Another app's photos, shared as content:// streams. */
    public static class Gallery extends ContentProvider {
        /**
         * Each call writes People.photo() to a new temp file and returns a read-only descriptor
         * for it. openFile declares no checked exception, so an I/O failure is rethrown as
         * IllegalStateException.
         */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                File photo = File.createTempFile("photo", ".jpg");
                Files.write(photo.toPath(), People.photo());
                return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Returning true lets the provider load. The test only reads through openFile and getType,
         * so query, insert, delete and update return null or zero.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Reports image/jpeg for any URI, the same type the send intent sets.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
