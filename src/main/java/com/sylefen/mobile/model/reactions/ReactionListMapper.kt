/*
 * Unwraps the reactions list from a CommentReactions response; a null list throws
 * NullPointerException through !! inside the stream.
 */
package com.sylefen.mobile.model.reactions

import com.sylefen.mobile.rest.app.respone.CommentReactions
import io.realm.RealmList

import io.reactivex.functions.Function

internal object ReactionListMapper : Function<CommentReactions, RealmList<Reaction>> {
    override fun apply(reactions: CommentReactions): RealmList<Reaction> = reactions.reactions!!
}
