/*
 * Holds one page of users from a paginated reply. Only the current page, the user list and the
 * error can be read from outside.
 */
package com.sylefen.mobile.rest.app.respone

import com.sylefen.mobile.model.user.User
import com.google.gson.annotations.SerializedName

/**
 * The private counters are still parsed and still take part in equals and toString. The user list
 * stays null, not empty, when there is no data key.
 */
data class PagingUser(
        @SerializedName("total")
        private val total: Int = 0,

        @SerializedName("per_page")
        private val perPage: Int = 0,

        @SerializedName("last_page")
        private val lastPage: Int = 0,

        @SerializedName("current_page")
        val currentPage: Int = 0,

        @SerializedName("from")
        private val from: Int = 0,

        @SerializedName("to")
        private val to: Int = 0,


        @SerializedName("data")
        val userList: List<User>? = null,

        val error: String? = null
)
