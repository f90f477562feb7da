/*
 * Drives one long scenario on the comment screen against the test servers: a poster with 25
 * comments, a brand campaign post, and a viewer who follows both. The private open taps a post's
 * comment icon in the feed and follows the activity it starts. serverHas fetches GET post/{id} as
 * the author and searches the raw response for the text. The steps run in order on one signed-in
 * main screen: a blank comment, then a real comment, then taps on a hashtag span and on a name.
 * After that the screen is reopened and paged back to the oldest comment, and finally a reaction
 * is picked on the campaign post and its result returned.
 */
package com.sylefen.mobile.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import com.sylefen.mobile.activity.reactions.ReactionsActivity;
import com.sylefen.mobile.activity.search.SearchActivity;
import com.sylefen.mobile.activity.secondprofile.SecondUserProfileActivity;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Comments: from a post in the feed the comment screen pages back through GET comments, takes a new
 * comment, opens hashtags and profiles; a brand's campaign post takes a reaction instead of a comment box.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void commentsPageBackTakeACommentAndAReaction() throws Exception {
        People kim = People.join("kim@comment.test", "kim");
        People lou = People.join("lou@comment.test", "lou");
        String post = kim.post("Harbour lights");
        // Twenty-five comments are enough that Comment 1 is not on the first page the screen
        // loads, so the test later has to page back to reach it.
        for (int i = 1; i <= 25; i++) {
            // Every comment carries #night so that a later row has a hashtag span to tap.
            lou.call("POST", "comment/" + post + "/false", Map.of("comment", "Comment " + i + " #night"));
        }
        People brand = People.brand("brandy@comment.test", "Brandy");
        String campaign = brand.post("Our new frame", "jet8_asset_description_id", "7");
        People max = People.join("max@comment.test", "max");
        max.call("POST", "follow/" + kim.id);
        max.call("POST", "follow/" + brand.id);
        Activity main = AppStart.signIn("max@comment.test", "max");
        AppStart.until(() -> AppStart.shows(main, "Harbour lights") && AppStart.shows(main, "Our new frame"));

        // A post without comment reactions: the comment box, the first page, a new comment; blanks are not sent.
        Activity comments = open(main, "Harbour lights");
        // The comment text is "Comment 20 #night", so shows matches part of a text. The trailing
        // space keeps the match to this one comment.
        AppStart.until(() -> AppStart.shows(comments, "Comment 20 "));
        assertEquals(View.VISIBLE, comments.findViewById(R.id.view_comment_action_container).getVisibility());
        EditText input = comments.findViewById(R.id.message_edit_text_lib);
        // A blank comment is sent first. Waiting for the input to be enabled again lets that
        // attempt finish before the real text goes in. The toast check below covers the blank
        // attempt too.
        input.setText("  ");
        comments.findViewById(R.id.comment_button_lib).performClick();
        AppStart.until(input::isEnabled);
        input.setText("Lovely #harbour");
        comments.findViewById(R.id.comment_button_lib).performClick();
        // Waits for both the server and the list, since the comment can reach one before the
        // other.
        AppStart.until(() -> serverHas(kim, post, "Lovely #harbour") && AppStart.shows(comments, "Lovely #harbour"));
        assertTrue(serverHas(kim, post, "Lovely #harbour"));
        // An emptied input shows the comment was taken. If a toast did appear, the toast-count
        // assertion uses its text as the failure message.
        assertEquals("", input.getText().toString());
        assertEquals(ShadowToast.getTextOfLatestToast(), 0, ShadowToast.shownToastCount());

        // A hashtag opens its search; a name opens that person's profile.
        TextView tagged = AppStart.view(comments, "Comment 20 #night");
        ((Spanned) tagged.getText()).getSpans(0, tagged.length(), ClickableSpan.class)[0].onClick(tagged);
        // The span clicked above is the first clickable one, the hashtag. The started intent is
        // checked by its class name and not followed, so the comment screen stays current for the
        // name tap.
        assertEquals(SearchActivity.class.getName(), AppStart.await(comments).getComponent().getClassName());
        AppStart.beside(AppStart.view(comments, "Comment 20 #night"), R.id.name_text_view_lib).performClick();
        assertEquals(SecondUserProfileActivity.class.getName(), AppStart.await(comments).getComponent().getClassName());
        // Finished so that the open below starts a new comment screen, which has to load from the
        // start.
        comments.finish();

        // Opened again, the screen starts at the newest page and pages back to the first.
        Activity again = open(main, "Harbour lights");
        AppStart.until(() -> AppStart.shows(again, "Comment 21 "));
        ((RecyclerView) again.findViewById(R.id.recyclerview)).scrollToPosition(0);
        // The test scrolls to the top before it waits, so the list comes into position for the
        // Load previous comments row to appear.
        AppStart.until(() -> AppStart.shows(again, "Load previous comments"));
        ((View) AppStart.view(again, "Load previous comments").getParent()).performClick();
        // The row going away is taken as the sign that the older page has arrived.
        AppStart.until(() -> !AppStart.shows(again, "Load previous comments"));
        ((RecyclerView) again.findViewById(R.id.recyclerview)).scrollToPosition(0);
        // The trailing space keeps "Comment 1 " from matching Comment 10 to Comment 19, so only
        // the oldest comment ends the wait.
        AppStart.until(() -> AppStart.shows(again, "Comment 1 "));
        assertTrue(AppStart.texts(again).toString(), AppStart.shows(again, "Comment 1 "));

        // A brand's campaign post: a reaction, picked in ReactionsActivity, is the reply.
        Activity react = open(main, "Our new frame");
        // A campaign post shows the reaction container in place of the comment box; both views are
        // checked.
        AppStart.until(() -> react.findViewById(R.id.view_comment_reaction_container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, react.findViewById(R.id.view_comment_action_container).getVisibility());
        react.findViewById(R.id.tv_add_reaction).performClick();
        // followForResult starts ReactionsActivity for a result. Once it finishes, returnResult
        // hands that result to the comment screen, and the reaction then has to reach the server.
        Activity reactions = AppStart.followForResult(react);
        assertEquals(ReactionsActivity.class, reactions.getClass());
        AppStart.until(() -> AppStart.shows(reactions, "Great shot"));
        ((View) AppStart.view(reactions, "Great shot").getParent()).performClick();
        reactions.findViewById(R.id.confirm_text_view).performClick();
        // Waits for the confirm tap to finish ReactionsActivity before its result is passed back.
        AppStart.until(reactions::isFinishing);
        AppStart.returnResult(react, reactions);
        AppStart.until(() -> serverHas(brand, campaign, "Great shot"));
        assertTrue(serverHas(brand, campaign, "Great shot"));
        assertTrue(AppStart.texts(react).toString(), AppStart.shows(react, "Great shot"));
    }

    /**
     * Taps the comment icon beside the post's text in the feed, so the feed must already show that
     * post.
     */
    private static Activity open(Activity main, String post) throws Exception {
        AppStart.beside(AppStart.view(main, post), R.id.postCommentImageView).performClick();
        return AppStart.follow(AppStart.await(main));
    }

    /**
     * An IOException is rethrown as AssertionError, so this helper can sit inside the condition
     * lambdas passed to until without declaring a checked exception.
     */
    private static boolean serverHas(People author, String post, String comment) {
        try {
            return author.call("GET", "post/" + post).toString().contains(comment);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
