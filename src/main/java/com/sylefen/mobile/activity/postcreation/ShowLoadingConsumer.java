package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

/**
 * Shows the editor's loading state. Throws if the controller is not a PostCreationController.
 */
final class ShowLoadingConsumer implements Consumer {
    private final PostCreationActivity activity;

    @Override
    public final void accept(Object obj) {
        ((PostCreationController) this.activity.getController()).editorView.showLoading();
    }

    ShowLoadingConsumer(PostCreationActivity postCreationActivity) {
        this.activity = postCreationActivity;
    }
}
