/*
 * Maps the unfollow key to a User; callers can read it but cannot reassign it.
 */
package com.sylefen.mobile.rest.app.response

import com.sylefen.mobile.model.user.User
import com.google.gson.annotations.SerializedName

class UnfollowResponse {

    @SerializedName("unfollow")
    var user: User? = null
        private set
}
