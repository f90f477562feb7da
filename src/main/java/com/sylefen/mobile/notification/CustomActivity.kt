/*
 * Holds one entry of the payload's "activity" array; Gson maps snake_case keys such as friend_id,
 * post_id and created_at onto these nullable, mutable properties, and any key absent from the JSON
 * stays null.
 */
package com.sylefen.mobile.notification

import com.google.gson.annotations.SerializedName

data class CustomActivity private constructor(
    var date: String? = null,

    @SerializedName("friend_id")
    var friendId: String? = null,

    @SerializedName("post_id")
    var postId: String? = null,

    @SerializedName("user_id")
    var userId: String? = null,

    var active: Boolean? = null,

    @SerializedName("created_at")
    var createdAt: String? = null,

    var text: String? = null,

    var id: String? = null,

    @SerializedName("comment_id")
    var commentId: String? = null,

    var type: String? = null


)
