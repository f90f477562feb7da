/*
 * Maps the posts key to a PagingFeed and the venue key to a Venue; either is null when missing.
 */
package com.sylefen.mobile.rest.app.response

import com.sylefen.mobile.model.Venue
import com.sylefen.mobile.rest.app.respone.PagingFeed
import com.google.gson.annotations.SerializedName

data class VenuePostResponse(

        @SerializedName("posts")
        val posts: PagingFeed? = null,

        @SerializedName("venue")
        val venue: Venue? = null
)
