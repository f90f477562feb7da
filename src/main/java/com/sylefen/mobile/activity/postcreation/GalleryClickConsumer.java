/*
 * Forwards each click to the editor view reached through the activity's controller; the click
 * value itself is unused.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

/**
 * Tells the editor the gallery button was tapped, which opens the phone's library. Throws if the controller is not a PostCreationController.
 */
final class GalleryClickConsumer implements Consumer {
    /**
     * The controller is looked up on every accept rather than stored, so whichever controller the
     * activity returns at click time is used.
     */
    private final PostCreationActivity activity;

    @Override
    public final void accept(Object obj) {
        this.activity.getController().editorView.onGalleryClick();
    }

    GalleryClickConsumer(PostCreationActivity postCreationActivity) {
        this.activity = postCreationActivity;
    }
}
