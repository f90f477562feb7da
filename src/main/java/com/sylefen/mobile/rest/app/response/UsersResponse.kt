/*
 * Maps the users key to a Users value that callers cannot reassign.
 */
package com.sylefen.mobile.rest.app.response

import com.sylefen.mobile.entity.Users
import com.google.gson.annotations.SerializedName

class UsersResponse {

    @SerializedName("users")
    var users: Users? = null
        private set
}
