/*
 * Runs the app's FCM services directly. A token refresh must end with the push-token flag set in
 * CorePreferences. tap delivers a message to the messaging service, reads the notification it
 * posts, and fires its content intent. Four messages follow: a friend message opens a profile, a
 * like opens the post, a comment opens the comments over the post, and a message with only a
 * web_url opens a WebViewActivity on that URL. Each list that tap returns holds every activity the
 * tap started, in order.
 */
package com.sylefen.mobile.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import com.alvevo.lib.core.fcm.FCMInstanceIDService;
import com.alvevo.lib.core.fcm.FCMMessagingService;
import com.alvevo.lib.storage.CorePreferences;
import com.google.firebase.messaging.RemoteMessage;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import com.sylefen.mobile.activity.comment.CommentActivity;
import com.sylefen.mobile.activity.detail.DetailActivity;
import com.sylefen.mobile.activity.webview.WebViewActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push: the FCM token goes to POST push-token; a message's notification opens a profile, a post, its comments or a page. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theTokenIsSentAndEachNotificationOpensItsScreen() throws Exception {
        // The token is refreshed before sign-in; the sent flag is only awaited after it.
        Robolectric.buildService(FCMInstanceIDService.class).create().get().onTokenRefresh();
        People fay = People.join("fay@push.test", "fay");
        Activity main = AppStart.signIn("pia@push.test", "pia");
        // The post is made under the signed-in address, so the like and comment messages refer to
        // that person's own post.
        String post = People.join("pia@push.test", "pia").post("Sunset over the bay");
        AppStart.until(() -> new CorePreferences(main).getFcmSent());
        assertTrue("POST push-token answered", new CorePreferences(main).getFcmSent());

        // The custom JSON's activity array names fay's id as friend_id, so the profile that opens
        // must show fay.
        List<Intent> profile = tap("{\"type\":\"friend\",\"activity\":[{\"friend_id\":\"" + fay.id + "\"}]}", "fay joined Sylefen");
        Activity friend = AppStart.follow(profile.get(0));
        AppStart.until(() -> AppStart.shows(friend, "fay"));
        assertTrue(AppStart.texts(friend).toString(), AppStart.shows(friend, "fay"));

        List<Intent> liked = tap("{\"type\":\"like\",\"post_id\":\"" + post + "\"}", "fay liked your post");
        Activity detail = AppStart.follow(liked.get(0));
        AppStart.until(() -> AppStart.shows(detail, "Sunset over the bay"));
        assertTrue(AppStart.texts(detail).toString(), AppStart.shows(detail, "Sunset over the bay"));

        // A real comment is posted first, so the comments screen opened from the notification has
        // one to show.
        fay.call("POST", "comment/" + post + "/false", Map.of("comment", "Lovely colours"));
        List<Intent> comment = tap("{\"type\":\"comment\",\"post_id\":\"" + post + "\"}", "fay commented on your post");
        // The comment notification starts two screens: index 0 is the comments and index 1 is the
        // post. Both are checked before either is followed.
        assertEquals("the comments on top of the post", DetailActivity.class.getName(), comment.get(1).getComponent().getClassName());
        Activity comments = AppStart.follow(comment.get(0));
        assertEquals(CommentActivity.class, comments.getClass());
        AppStart.until(() -> AppStart.shows(comments, "Lovely colours"));
        assertTrue(AppStart.texts(comments).toString(), AppStart.shows(comments, "Lovely colours"));
        AppStart.follow(comment.get(1)); // back to the post under them

        // A null custom sends only web_url and message, which must open a web view on that URL.
        Activity page = AppStart.follow(tap(null, "Our summer contest has started").get(0));
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals("https://snapshare.example/contest", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** Delivers a message as FCM does (custom data, or else a web_url) and taps its notification; returns the screens started. */
    private static List<Intent> tap(String custom, String message) throws Exception {
        // Map.of rejects null values, so each case builds its own map instead of one map with a
        // null custom.
        Map<String, String> data = custom == null
                ? Map.of("web_url", "https://snapshare.example/contest", "message", message)
                : Map.of("custom", custom, "message", message, "alert", "Sylefen");
        // Calls onMessageReceived on a freshly created service, as a delivery from FCM would.
        Robolectric.buildService(FCMMessagingService.class).create().get().onMessageReceived(new RemoteMessage("sender", data));
        NotificationManager notifications = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Read from notification id 1 each time; the text check confirms it belongs to the message
        // just delivered.
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals(message, shadowOf(shown).getContentText().toString());
        // Sending the content intent stands for the tap; the activities it starts are then
        // drained.
        shown.contentIntent.send();
        List<Intent> started = new ArrayList<>();
        // getNextStartedActivity removes what it returns, so draining leaves nothing behind for
        // the next tap.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(next);
        }
        return started;
    }
}
