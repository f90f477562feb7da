/*
 * Groups search results by kind: posts, users and venues.
 */
package com.sylefen.mobile.rest.app.respone

import com.sylefen.mobile.model.Venue
import com.google.gson.annotations.SerializedName

/**
 * Venues default to an empty list, but posts and users stay null when their keys are missing.
 */
data class ResponseSearch constructor(
        var error: String? = null,

        @SerializedName("posts")
        var pagingFeed: PagingFeed? = null,

        @SerializedName("users")
        val pagingUser: PagingUser? = null,

        @SerializedName("venues")
        var venues: List<Venue> = arrayListOf()
)
