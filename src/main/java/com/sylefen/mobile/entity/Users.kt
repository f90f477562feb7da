/*
 * Holds one page of users as Gson parses it, with counts and page numbers, and the list is read
 * from the JSON key data.
 */
package com.sylefen.mobile.entity

import com.sylefen.mobile.model.user.User
import com.google.gson.annotations.SerializedName

data class Users (var total: Int?,
        @SerializedName("per_page")
                  var perPage: Int?,
        @SerializedName("current_page")
                  var currentPage: Int?,
        @SerializedName("last_page")
                  var lastPage: Int?,
                  var from: Int?,
                  var to: Int?,
                  var data: List<User>)
