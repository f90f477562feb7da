/*
 * Reads a video file's duration from its metadata through MediaMetadataRetriever and returns it in
 * seconds as a Float.
 */
@file:JvmName("VideoUtil")

package com.alvevo.lib.util

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri

import java.io.File

/**
 * Treats the string as a file path.
 */
fun getVideoDuration(context: Context, source: String) = getVideoDuration(context, File(source))

/**
 * Returns the duration of the video in seconds, or 0 if it cannot be read.
 */
fun getVideoDuration(context: Context, videoFile: File): Float {
    var milliSeconds = 0f

    try {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(context, Uri.fromFile(videoFile))
        val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        retriever.release()

        // Converts milliseconds to seconds, e.g. "5300" gives 5.3; a missing or non-numeric value
        // throws here and the catch leaves 0.
        milliSeconds = time.toFloat() / 1000

    } catch (ignored: Exception) {
    }

    return milliSeconds
}
