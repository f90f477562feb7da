/*
 * Returns a follow response's user; a null user throws NullPointerException.
 */
package com.sylefen.mobile.model.user

import com.sylefen.mobile.rest.app.response.FollowResponse

object FollowResponseUser: (FollowResponse) -> User {
    override fun invoke(response: FollowResponse) = response.user!!
}
