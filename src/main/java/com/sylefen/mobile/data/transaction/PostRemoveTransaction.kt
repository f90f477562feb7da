/*
 * Runs deleteObject on the post whose id matches; an id with no stored post does nothing.
 */
package com.sylefen.mobile.data.transaction

import com.sylefen.mobile.filter.deleteObject
import com.sylefen.mobile.model.post.Post
import io.realm.Realm

class PostRemoveTransaction(id: String) : PostTransaction(id) {
    override fun applyToPost(realmThread: Realm, post: Post) {
        post.deleteObject()
    }
}
