/*
 * Takes any value of type T without reading it; its only effect is a LocalBroadcastManager
 * broadcast, which reaches only receivers registered in this app process.
 */
package com.sylefen.mobile.model.post

import android.content.Context
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import io.reactivex.functions.Consumer

internal class PostDeleteFailedConsumer<T>(private val context: Context?, private val postController: PostController) : Consumer<T> {

    /**
     * Listeners for action_delete_post_failed are told of the failure. With a null context,
     * nothing is sent.
     */
    override fun accept(t: T) {

        // broadcast delete failure
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("action_delete_post_failed"))
        }
    }
}
