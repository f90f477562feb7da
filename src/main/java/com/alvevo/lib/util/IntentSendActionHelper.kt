/*
 * Reads what another app shared through an Intent: the text extra, the EXTRA_STREAM Uri, and a
 * file path resolved from that Uri with the Context the helper holds. The companion keys and the
 * Types values are constants for callers that repackage or classify the shared content. The helper
 * keeps no state between calls.
 */
package com.alvevo.lib.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import timber.log.Timber

class IntentSendActionHelper(private val context: Context) {

    companion object {

        const val KEY_SHARE_ACTION = "key_share_action"
        const val VALUE_SHARE_ACTION = "SHARE_ACTION_FROM_OTHER_APPS"
        const val KEY_SHARED_MIMETYPE = "key_shared_mimetype"
        const val KEY_SHARED_TEXT = "key_shared_text"
        const val KEY_SHARED_IMAGE_PATH = "key_shared_image_path"
        const val KEY_SHARED_VIDEO_PATH = "key_shared_video_path"
        /**
         * Audio and video share the same key, so putting both in one Bundle leaves only the one
         * written last.
         */
        const val KEY_SHARED_AUDIO_PATH = KEY_SHARED_VIDEO_PATH
        const val KEY_SHARED_CHOPCHAT = "ChopChat"
    }

    object Types{
        /**
         * Only TEXT_PLAIN is a full MIME type; the other values are top-level type prefixes.
         */
        const val TEXT_PLAIN = "text/plain"
        const val IMAGES = "image"
        const val VIDEO = "video"
        const val AUDIO = "audio"
    }

    fun getSharedText(intent: Intent): String?{
        var sharedText : String? = intent.getStringExtra(Intent.EXTRA_TEXT)
        if(sharedText != null){
            Timber.d("Shared text: %s.", sharedText)
        }
        return sharedText
    }

    /**
     * Callers get null whenever EXTRA_STREAM is absent, because anything UriUtil.getPath returns
     * for a missing Uri is thrown away.
     */
    fun getSharedFilePath(intent: Intent): String?{
        var sharedFilePath : String? = null
        val mediaUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        sharedFilePath = UriUtil.getPath(context, mediaUri)
        if(mediaUri != null){
            Timber.d("Shared file path: %s.", sharedFilePath)
        } else {
            sharedFilePath = null
        }
        return sharedFilePath
    }

    /**
     * Returns the raw stream Uri without resolving it to a path, for callers that open the content
     * themselves.
     */
    fun getSharedFileUri(intent: Intent): Uri?{
        return intent.getParcelableExtra(Intent.EXTRA_STREAM)
    }
}
