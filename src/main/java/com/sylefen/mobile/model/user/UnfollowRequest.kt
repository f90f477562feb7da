package com.sylefen.mobile.model.user

import com.sylefen.mobile.rest.app.ApiClient

/**
 * Sends an unfollow call for this id and returns the result untyped.
 */
class UnfollowRequest(private val client: ApiClient) : (String) -> Any? {
    override fun invoke(id: String): Any? {
        return client.unfollow(id)
    }
}
