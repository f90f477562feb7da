package com.alvevo.lib.sns.instagram

import android.support.annotation.IntDef
import com.alvevo.lib.util.JsonBackedObject
import org.json.JSONObject

/**
 * All parsing happens during construction, so malformed fields fail the constructor rather than a
 * later getter.
 */
class InstagramMedium(json: String) : JsonBackedObject(json) {
    /**
     * Gets the media's tags.
     *
     * @return the media's tags
     */
    var tags: Collection<String>? = null
        private set
    /**
     * Gets the users tagged in the media.
     *
     * @return the users tagged in the media
     */
    var usersInPhoto: Collection<InstagramUser>? = null
        private set
    /**
     * Gets the media's unique ID.
     *
     * @return the media's unique ID
     */
    val id: String = valueForKey("id")
    /**
     * Gets the link associated to this media.
     *
     * @return the media's link
     */
    val link: String = valueForKey("link")


    /**
     * Gets the media's image.
     *
     * @return the media's image
     */
    val instagramImage: InstagramResource
    /**
     * Gets the image's filter.
     *
     * @return the image's filter
     */
    val filter: String
    /**
     * Gets the media's caption text.
     *
     * @return the media's caption text
     */
    val captionText: String?
    /**
     * Gets the media's author.
     *
     * @return the media's author
     */
    val user: InstagramUser
    /**
     * Gets the media's location.
     *
     * @return the media's location
     */
    val instagramLocation: InstagramLocation?
    /**
     * Gets the media's creation time.
     *
     * @return the media's creation time
     */
    val createdTime: Long
    /**
     * Gets the media's like count.
     *
     * @return the media's like count
     */
    val likeCount: Int?

    /**
     * Gets the media's type.
     *
     * @return the media's type
     */
    @Type
    val type: Int
    /**
     * Gets the media's video.
     *
     * @return the media's video
     */
    val instagramVideo: InstagramResource?

    init {
        // Only the standard_resolution image is kept; other sizes are ignored.
        val images = JSONObject(valueForKey("images"))
        val standardResolution = images.getString("standard_resolution")
        instagramImage = InstagramResource(standardResolution, InstagramResource.STANDARD)
        filter = valueForKey("filter")

        // Both a missing key and the literal text "null" count as no caption.
        captionText = if (source.has("caption") && valueForKey("caption") != "null") {
            val caption = JSONObject(valueForKey("caption"))
            caption.getString("text")
        } else {
            null
        }

        val user = valueForKey("user")
        this.user = InstagramUser(user)

        // Uses the same absent-or-"null" rule as caption.
        this.instagramLocation =
            if (source.has("location") && valueForKey("location") != "null") {
                val location = valueForKey("location")
                InstagramLocation(location)
            } else {
                null
            }

        createdTime = valueForKey("created_time").toLong()

        val likes = valueForKey("likes")
        val count = JSONObject(likes).getString("count")
        // parseInt throws NumberFormatException if count is not numeric, so a medium is never
        // built without a like count.
        likeCount = Integer.parseInt(count)

        // Only a type of exactly "video" gives VIDEO and reads "videos". Anything else, including
        // a missing type, is an IMAGE with no video.
        if (source.has("type") && source.getString("type") == "video") {
            type = VIDEO
            val videos = JSONObject(valueForKey("videos"))
            val videoSource = videos.getString("standard_resolution")
            instagramVideo = InstagramResource(videoSource, InstagramResource.STANDARD)
        } else {
            type = IMAGE
            instagramVideo = null
        }
    }

    /**
     * RUNTIME retention keeps the allowed values visible through reflection, not just to lint.
     */
    @IntDef(IMAGE, VIDEO)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type

    companion object {
        /**
         * Constant used to indicate a medium is an image.
         */
        const val IMAGE = 121
        /**
         * Constant used to indicate a medium is a video.
         */
        const val VIDEO = 122
    }
}
