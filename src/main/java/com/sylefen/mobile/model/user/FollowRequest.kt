package com.sylefen.mobile.model.user

import com.sylefen.mobile.rest.app.ApiClient

/**
 * Sends a follow call for this id and returns the result untyped.
 */
class FollowRequest(private val client: ApiClient) : (String) -> Any? {
    override fun invoke(id: String): Any? {
        return client.follow(id)
    }
}
