/*
 * Base for Realm transactions on one post: execute finds the post by id and hands it to
 * applyToPost, skipping ids with no match.
 */
package com.sylefen.mobile.data.transaction

import com.sylefen.mobile.model.post.Post
import io.realm.Realm

abstract class PostTransaction(private val postId: String) : Realm.Transaction {
    final override fun execute(realmThread: Realm) {
        val post = realmThread.where(Post::class.java).equalTo("id", postId).findFirst()
        post?.let {
            applyToPost(realmThread, it)
        }
    }

    abstract fun applyToPost(realmThread: Realm, post: Post)
}
