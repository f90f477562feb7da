package com.sylefen.mobile.data.transaction

import com.sylefen.mobile.model.post.Post
import io.realm.Realm

/**
 * Sets the post's subscription flag to the given value; absent posts stay untouched.
 */
class PostFlagTransaction(id: String, private val flag: Boolean) : PostTransaction(id) {
    override fun applyToPost(realmThread: Realm, post: Post) {
        post.isSubscribed = flag
    }
}
