/*
 * Holds one page of activities as Gson parses it from a paged response, with the paging counters
 * beside the list.
 */
package com.sylefen.mobile.entity

import com.sylefen.mobile.model.activities.Activities
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the JSON stays null, and the JSON key data fills
 * activitiesList.
 */
data class PagingActivities(var total: Int?,
                            @SerializedName("per_page")
                            var perPage: Int?,
                            @SerializedName("last_page")
                            var lastPage: Int?,
                            @SerializedName("current_page")
                            val currentPage: Int?,
                            var from: Int?,
                            var to: Int?,
                            @SerializedName("data")
                            var activitiesList: List<Activities>?)
