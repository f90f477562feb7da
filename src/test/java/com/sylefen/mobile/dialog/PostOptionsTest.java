/*
 * Follows another person so the feed shows their post beside one's own, then exercises each option
 * through the post's options dialog. The subscription toggle is checked on the server through GET
 * post/{id} and by the button's new label. The report is checked through the spam choice and its
 * message. Saving is checked by a JPEG in public Pictures named after the post id. Deleting is
 * checked by the post leaving the feed. options opens the dialog for a post, and choose taps one
 * option and waits for its message.
 */
package com.sylefen.mobile.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import java.io.File;
import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A feed post's options: subscribe and unsubscribe, report, save to the gallery, delete one's own. */
@RunWith(RobolectricTestRunner.class)
public class PostOptionsTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theOptionsOfAPostReachTheServerAndTheGallery() throws Exception {
        People lea = People.join("lea@options.test", "lea");
        People max = People.join("max@options.test", "max");
        String mine = lea.post("My old sketch");
        String kites = max.post("Kites over the dunes");
        lea.call("POST", "follow/" + max.id);
        Activity main = AppStart.signIn("lea@options.test", "lea");
        // Both posts must be on screen first, since options finds a post by its text.
        AppStart.until(() -> AppStart.shows(main, "Kites over the dunes") && AppStart.shows(main, "My old sketch"));

        // The first tap subscribes, as the server check below shows; the button's label then turns
        // to Unsubscribe.
        choose(main, "Kites over the dunes", R.id.unsubscribe_button, "You will be told about new comments");
        // Checked against the server's JSON for the post, not only against the message on screen.
        assertTrue(lea.call("GET", "post/" + kites).toString().contains("\"is_subscribed\":true"));
        TextView subscription = options(main, "Kites over the dunes").findViewById(R.id.unsubscribe_button);
        assertTrue(subscription.getText().toString(), subscription.getText().toString().startsWith("Unsubscribe"));
        choose(main, "Kites over the dunes", R.id.unsubscribe_button, "You will no longer be told");
        assertTrue(lea.call("GET", "post/" + kites).toString().contains("\"is_subscribed\":false"));
        options(main, "Kites over the dunes").findViewById(R.id.report_button).performClick();
        // The report choice opens a second dialog; the test waits until it holds the spam button.
        AppStart.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.spam_button) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.spam_button).performClick();
        AppStart.until(() -> AppStart.shows(main, "the post has been reported"));
        assertTrue(AppStart.shows(main, "the post has been reported"));

        choose(main, "My old sketch", R.id.save_button, "Saved to your gallery");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Searches Pictures recursively for a .jpg whose name begins with the post id; the message
        // lists every file found.
        assertTrue(FileUtils.listFiles(pictures, new String[] {"jpg"}, true).toString(),
                FileUtils.listFiles(pictures, new String[] {"jpg"}, true).stream().anyMatch(f -> f.getName().startsWith(mine)));
        // Deletion is offered on lea's own post, which this one is.
        options(main, "My old sketch").findViewById(R.id.delete_button).performClick();
        AppStart.until(() -> !AppStart.shows(main, "My old sketch"));
        assertFalse(AppStart.shows(main, "My old sketch"));
    }

    /** Opens the post's options (the row takes one tap in 750 ms) and returns them. */
    private static Dialog options(Activity main, String post) throws Exception {
        // The sleep comes before every opening, so taps from consecutive options calls are at
        // least 750 ms apart.
        Thread.sleep(750);
        // Taps the options icon next to the post's text view.
        AppStart.beside(AppStart.view(main, post), R.id.postOptionsImageView).performClick();
        // Waits for a showing dialog and returns the newest one as the options.
        AppStart.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the option of the post and waits for the message it shows. */
    private static void choose(Activity main, String post, int option, String message) throws Exception {
        options(main, post).findViewById(option).performClick();
        // Waits for the confirmation; the assertion's message lists all screen texts to help
        // diagnose a missing one.
        AppStart.until(() -> AppStart.shows(main, message));
        assertTrue(AppStart.texts(main).toString(), AppStart.shows(main, message));
    }
}
