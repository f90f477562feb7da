package com.alvevo.lib.sns.instagram

import android.support.annotation.IntDef
import com.alvevo.lib.util.JsonBackedObject

/**
 * Width and height are parsed with Integer.valueOf, which throws NumberFormatException for
 * non-numeric text.
 */
class InstagramResource(json: String, @param:Quality private val quality: Int) : JsonBackedObject(json) {
    /**
     * Gets the resource's URL.
     *
     * @return the resource's URL
     */
    val url: String = valueForKey("url")
    /**
     * Gets the resource's width.
     *
     * @return the resource's width
     */
    val width: Int? = Integer.valueOf(valueForKey("width"))
    /**
     * Gets the resource's height.
     *
     * @return the resource's height
     */
    val height: Int? = Integer.valueOf(valueForKey("height"))

    /**
     * These values (131 to 133) do not overlap the media and response type constants.
     */
    @IntDef(THUMBNAIL, STANDARD, LOW)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Quality

    companion object {

        /**
         * Constant used to indicate an image or video is a thumbnail.
         */
        const val THUMBNAIL = 131
        /**
         * Constant used to indicate an image or video is standard resolution.
         */
        const val STANDARD = 133
        /**
         * Constant used to indicate an image or video is low resolution.
         */
        const val LOW = 132
    }
}
