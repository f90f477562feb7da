/*
 * An RxJava Action whose run removes the post with this id through PostRemoveTransaction, executed
 * on the default Realm by BaseModelController.
 */
package com.sylefen.mobile.model.post

import android.content.Context
import com.sylefen.mobile.base.BaseModelController
import com.sylefen.mobile.data.transaction.PostRemoveTransaction
import io.reactivex.functions.Action

internal class PostDeleteAction(private val context: Context?, private val id: String, private val postController: PostController) : Action {

    /**
     * Runs the delete for this id as a transaction on the default Realm.
     */
    override fun run() {
        BaseModelController.executeOnDefaultRealm(PostRemoveTransaction(id))
    }
}
