/*
 * Rewrites the user captured at construction to Realm, ignoring whatever value accept receives.
 */
package com.sylefen.mobile.model.user

import io.reactivex.functions.Consumer

class FollowRollback(private val controller: UserController, private val unmodified: User) : Consumer<Any> {
    override fun accept(t: Any) {
        UserController.writeToRealm(user = unmodified)
    }
}
