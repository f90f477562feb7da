/*
 * Shows the comments for one post, whose id arrives in the "extra-post-id" intent extra. It
 * supplies the hint, the title and the reaction launch to the base screen. It reports screen start
 * and stop to Google Analytics and sends a view_screen event on each resume. A reaction chosen
 * elsewhere comes back through onActivityResult and is posted as a reply through the controller.
 */
package com.sylefen.mobile.activity.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.alvevo.lib.util.ActivityUtil;
import com.alvevo.lib.util.ContextUtil;
import com.sylefen.mobile.activity.reactions.ReactionsActivity;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.model.reactions.Reaction;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.event.J8Event;
import com.jet8coin.mobile.R;

public class CommentActivity extends CHHCommentActivity<CommentController> {

    /**
     * Only the post's id goes into the intent, and the screen opens with a right-to-left
     * transition.
     */
    public static void launch(Activity activity, Post post) {
        ActivityUtil.transitionRightToLeft(activity, createIntent(activity, post.getId()));
    }

    /**
     * The extra key must match the one read in getPostId.
     */
    public static Intent createIntent(Context context, String postId) {
        return new Intent(context, CommentActivity.class)
                .putExtra("extra-post-id", postId);
    }

    @Override
    protected final void styleInputViews(EditText editText, FrameLayout sendLayout) {
        editText.setHint(R.string.ft_comment_hint_writeacomment);
        editText.setHintTextColor(getResources().getColor(R.color.grey));
        // setElevation exists from API 21, and this applies it only when the version is exactly
        // 21.
        if (Build.VERSION.SDK_INT == 21)
            sendLayout.setElevation(5F);
    }

    @Override
    protected String generateActionBarTitle() {
        return getString(R.string.ft_title_actionbar_comments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, which runs before super.onStop.
        GoogleAnalytics.getInstance((Context) this).reportActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so coming back from the reactions screen sends it again.
        J8Event event = new J8Event("view_screen");
        event.addAttribute("viewed_screen", "comments_screen");
        J8Client.sendEvent(event);
    }

    @Override
    protected void onStop() {
        GoogleAnalytics.getInstance((Context) this).reportActivityStop(this);
        super.onStop();
    }

    /**
     * The back sound plays first. An IllegalStateException from the back navigation is caught and
     * passed to timber.log.Timber.v instead of propagating.
     */
    @Override
    public void onBackPressed() {
        try {
            ContextUtil.playSoundEffect(this, R.raw.sound_back);
            super.onBackPressed();
        } catch (IllegalStateException e) {
            timber.log.Timber.v(e);
        }
    }

    /**
     * Returns null if the activity was started without the extra.
     */
    public final String getPostId() {
        return getIntent().getStringExtra("extra-post-id");
    }

    @Override
    protected final void openReactions() {
        ReactionsActivity.start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with request code 100 is handled; other results are ignored.
        if (resultCode == Activity.RESULT_OK
                && requestCode == 100) {

            if (data.hasExtra("com.sylefen.mobile.activity.contentdescription.extra_reaction")) {
                Reaction reaction = data.getParcelableExtra("com.sylefen.mobile.activity.contentdescription.extra_reaction");
                // The reaction's id and text are passed to the controller's postReply.
                getController().postReply(reaction.getId(), reaction.getText());
            }
        }

    }
}
