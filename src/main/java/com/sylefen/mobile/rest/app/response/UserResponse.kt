/*
 * Maps the user key to a User, null when absent.
 */
package com.sylefen.mobile.rest.app.response

import com.sylefen.mobile.model.user.User
import com.google.gson.annotations.SerializedName

data class UserResponse(

        @SerializedName("user")
        val user: User? = null
)
