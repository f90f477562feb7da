/*
 * Models one page of comments as Gson reads it, with paging counters, the comment list under the
 * data key and an optional error message.
 */
package com.sylefen.mobile.rest.app.respone

import com.sylefen.mobile.model.comment.Comment
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so any key missing from the body stays null rather than failing.
 */
data class Comments(val total: Int? = null,
                         @SerializedName("per_page") val perPage: Int? = null,
                         @SerializedName("last_page") val lastPage: Int? = null,
                         @SerializedName("current_page") val currentPage: Int? = null,
                         val from: Int? = null,
                         val to: Int? = null,
                         @SerializedName("data") val commentList : List<Comment>? = null,
                         val error: String? = null)
