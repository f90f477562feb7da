/*
 * Writes the user into Realm; follow feeds it the response's user.
 */
package com.sylefen.mobile.model.user

class FollowWriteToRealmAfterRequest(private val controller: UserController): (User) -> Unit {
    override fun invoke(user: User) {
        UserController.writeToRealm(user = user)
    }
}
