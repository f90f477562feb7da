/*
 * Maps the post key to a Post, null when absent.
 */
package com.sylefen.mobile.rest.app.response

import com.sylefen.mobile.model.post.Post
import com.google.gson.annotations.SerializedName

data class PostResponse(

        @SerializedName("post")
        val post: Post? = null
)
