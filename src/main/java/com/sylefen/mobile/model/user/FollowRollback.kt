package com.sylefen.mobile.model.user

import io.b.d.f_2

/**
 * Writes back the user captured at construction, whatever value arrives.
 */
class FollowRollback(private val controller: UserController, private val unmodified: User) : f_2<Any> {
    override fun accept(t: Any) {
        UserController.writeToRealm(user = unmodified)
    }
}
