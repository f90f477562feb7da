/*
 * Maps the user key to a User and the posts key to a PagingFeed; either stays null when missing.
 */
package com.sylefen.mobile.rest.app.response

import com.sylefen.mobile.model.user.User
import com.sylefen.mobile.rest.app.respone.PagingFeed
import com.google.gson.annotations.SerializedName

data class ProfileResponse(

        @SerializedName("user")
        val user: User? = null,

        @SerializedName("posts")
        val posts: PagingFeed? = null
)
