/*
 * Dialog button callback that finishes the post creation activity whatever dialog or action
 * triggered it. DiscardConfirmConsumer attaches it to its positive button.
 */
package com.sylefen.mobile.activity.postcreation;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class FinishClickListener implements MaterialDialog.SingleButtonCallback {
    private final PostCreationActivity activity;

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        this.activity.finish();
    }

    FinishClickListener(PostCreationActivity postCreationActivity) {
        this.activity = postCreationActivity;
    }
}
