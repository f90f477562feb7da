/*
 * Maps a user to its id; null id throws NullPointerException.
 */
package com.sylefen.mobile.model.user

object FollowUserId: (User) -> String {
    override fun invoke(user: User): String {
        return user.id!!
    }
}
