/*
 * Immutable width and height pair that VideoInfoReader fills from a file's metadata.
 */
package com.alvevo.ffmpeg;

/**
 * Frame size of a video, in pixels, as stored (before any rotation).
 */
public final class VideoInfo {
    public final int width;
    public final int height;

    public VideoInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
