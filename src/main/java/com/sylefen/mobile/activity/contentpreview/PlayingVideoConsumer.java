/*
 * Logs a debug line whenever a video path is released after loading. The path itself is ignored.
 * Only the shared static instance exists.
 */
package com.sylefen.mobile.activity.contentpreview;

final class PlayingVideoConsumer implements io.reactivex.functions.Consumer<String> {

    static final io.reactivex.functions.Consumer<String> instance = new PlayingVideoConsumer();

    private PlayingVideoConsumer() {
    }

    @Override
    public final void accept(String t) throws Exception {
        ContentPreviewController.logPlayingVideo();
    }
}
