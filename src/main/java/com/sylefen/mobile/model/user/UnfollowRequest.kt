package com.sylefen.mobile.model.user

import com.sylefen.mobile.rest.app.ApiClient
import com.sylefen.mobile.rest.app.response.UnfollowResponse
import io.reactivex.Observable

/**
 * Sends an unfollow call for this id and returns the response stream.
 */
class UnfollowRequest(private val client: ApiClient) : (String) -> Observable<UnfollowResponse> {
    override fun invoke(id: String): Observable<UnfollowResponse> {
        return client.unfollow(id)
    }
}
