/*
 * Maps a JSON body whose reactions sit under a comments object, and flattens that nesting for
 * callers.
 */
package com.sylefen.mobile.rest.app.respone

import com.sylefen.mobile.model.reactions.Reaction
import com.google.gson.annotations.SerializedName
import io.realm.RealmList

data class CommentReactions(@SerializedName("comments") private val data: Comments? = null) {
    data class Comments(@SerializedName("reactions") internal val reactions : RealmList<Reaction>? = null)
    /**
     * Null when the comments object or its reactions list is absent.
     */
    val reactions : RealmList<Reaction>?
        get() = data?.reactions
}
