/*
 * Wraps a reply from the app's API in one type, with one nullable slot for each kind of payload
 * the endpoints can send back.
 */
package com.sylefen.mobile.rest.app.respone

import com.sylefen.mobile.entity.Frame
import com.sylefen.mobile.entity.PagingActivities
import com.sylefen.mobile.entity.Users
import com.sylefen.mobile.model.Venue
import com.sylefen.mobile.model.comment.Comment
import com.sylefen.mobile.model.post.Post
import com.sylefen.mobile.model.setting.Setting
import com.sylefen.mobile.model.user.User
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a reply fills only the slots for the keys it contains.
 * Unannotated properties bind to keys with the same name, so posts holds a PagingFeed page.
 * Callers check success or error, then read the slot they expect.
 */
data class Response constructor(
        val success: String? = null,
        val error: String? = null,

    val text: String? = null,

        val user: User? = null,

        val post: Post? = null,

        val comment: Comment? = null,

        val comments: Comments? = null,

        @SerializedName("frames")
        val frameList: List<Frame>? = null,

    val users: Users? = null,

        val posts: PagingFeed? = null,

        @SerializedName("settings")
        val setting: Setting? = null,

        @SerializedName("activity")
        val pagingActivities: PagingActivities? = null,

        @SerializedName("venue")
        val venue: Venue? = null
)
