/*
 * Holds one page of posts from a paginated reply: page counters plus the posts under the data key.
 */
package com.sylefen.mobile.rest.app.respone

import com.sylefen.mobile.model.post.Post
import com.google.gson.annotations.SerializedName
import io.realm.RealmList

/**
 * Only currentPage is non-null and defaults to 0, and the other counters stay null when missing.
 * The error property has no annotation, so it binds to a key named error.
 */
data class PagingFeed(
        @SerializedName("total")
        val total: Int? = null,

        @SerializedName("per_page")
        val perPage: Int? = null,

        @SerializedName("last_page")
        val lastPage: Int? = null,

        @SerializedName("current_page")
        val currentPage: Int = 0,

        @SerializedName("from")
        val from: Int? = null,

        @SerializedName("to")
        val to: Int? = null,


        @SerializedName("data")
        val feedList: RealmList<Post> = RealmList(),

        val error: String? = null
)
