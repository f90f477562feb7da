/*
 * Gson model of a notification data payload: a type, a post_id and the list under "activity".
 */
package com.sylefen.mobile.notification

import com.google.gson.annotations.SerializedName

data class Custom private constructor(
    val type: String? = null,

    @SerializedName("post_id")
    val postId: String? = null,

    @SerializedName("activity")
    val customActivity: ArrayList<CustomActivity> = ArrayList()
)
