/*
 * Writes the user into Realm; unfollow calls it before sending the request.
 */
package com.sylefen.mobile.model.user

class UnfollowWriteToRealm(private val controller: UserController): (User) -> Unit {
    override fun invoke(user: User) {
        UserController.writeToRealm(user = user)
    }
}
