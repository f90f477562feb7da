package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

/**
 * Hides the editor's keyboard. Throws if the controller is not a PostCreationController.
 */
final class HideKeyboardConsumer implements Consumer {
    private final PostCreationActivity activity;

    @Override
    public final void accept(Object obj) {
        ((PostCreationController) this.activity.getController()).editorView.hideKeyboard();
    }

    HideKeyboardConsumer(PostCreationActivity postCreationActivity) {
        this.activity = postCreationActivity;
    }
}
