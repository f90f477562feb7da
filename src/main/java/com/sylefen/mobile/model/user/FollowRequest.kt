package com.sylefen.mobile.model.user

import com.sylefen.mobile.rest.app.ApiClient
import com.sylefen.mobile.rest.app.response.FollowResponse
import io.reactivex.Observable

/**
 * Sends a follow call for this id and returns the response stream.
 */
class FollowRequest(private val client: ApiClient) : (String) -> Observable<FollowResponse> {
    override fun invoke(id: String): Observable<FollowResponse> {
        return client.follow(id)
    }
}
