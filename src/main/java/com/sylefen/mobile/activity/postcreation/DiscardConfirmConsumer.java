/*
 * Handles a request to leave post creation. A true value asks for confirmation before finishing,
 * and any false value finishes the activity at once.
 */
package com.sylefen.mobile.activity.postcreation;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jet8coin.mobile.R;

import io.reactivex.functions.Consumer;

final class DiscardConfirmConsumer implements Consumer {
    private final PostCreationActivity activity;

    @Override
    public final void accept(Object obj) {
        PostCreationActivity postCreationActivity = this.activity;
        // The value must be a Boolean; a null or another type fails here. Only the positive button
        // gets a callback, FinishClickListener, so choosing the negative button leaves the
        // activity open.
        if (((Boolean) obj).booleanValue()) {
            new MaterialDialog.Builder(postCreationActivity).content(R.string.dialog_msg_discard_post_creation).positiveText(R.string.dialog_msg_discard_post_creation_discard_btn).negativeText(R.string.dialog_msg_discard_post_creation_no_btn).onPositive(new FinishClickListener(postCreationActivity)).build().show();
            return;
        }
        postCreationActivity.finish();
    }

    DiscardConfirmConsumer(PostCreationActivity postCreationActivity) {
        this.activity = postCreationActivity;
    }
}
