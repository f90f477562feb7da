/*
 * Opens the file with MediaMetadataRetriever, parses its width and height keys, and turns every
 * failure into an IOException.
 */
package com.alvevo.ffmpeg;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;

/**
 * Reads a video's frame size from its metadata.
 */
public final class VideoInfoReader {
    private VideoInfoReader() {
    }

    public static VideoInfo readVideoInfo(File video) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getPath());
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // This IOException is not a RuntimeException, so it passes the catch below unchanged.
            if (width == null || height == null) {
                throw new IOException("No video size in " + video);
            }
            return new VideoInfo(Integer.parseInt(width), Integer.parseInt(height));
        } catch (RuntimeException e) {
            throw new IOException("Cannot read " + video, e);
        } finally {
            // Runs on every path, including the throws.
            retriever.release();
        }
    }
}
