/*
 * Maps the follow key to a User; null when the key is absent.
 */
package com.sylefen.mobile.rest.app.response

import com.sylefen.mobile.model.user.User
import com.google.gson.annotations.SerializedName

data class FollowResponse(

        @SerializedName("follow")
        val user: User? = null
)
