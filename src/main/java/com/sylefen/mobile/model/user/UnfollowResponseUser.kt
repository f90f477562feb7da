/*
 * Returns an unfollow response's user; a null user throws NullPointerException.
 */
package com.sylefen.mobile.model.user

import com.sylefen.mobile.rest.app.response.UnfollowResponse

object UnfollowResponseUser: (UnfollowResponse) -> User {
    override fun invoke(response: UnfollowResponse) = response.user!!
}
