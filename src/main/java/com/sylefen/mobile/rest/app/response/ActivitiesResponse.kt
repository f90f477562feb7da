/*
 * Maps the activity key to a page of activities, left null when the key is absent.
 */
package com.sylefen.mobile.rest.app.response

import com.sylefen.mobile.entity.PagingActivities
import com.google.gson.annotations.SerializedName

data class ActivitiesResponse(

        @SerializedName("activity")
        val pagingActivities: PagingActivities? = null
)
