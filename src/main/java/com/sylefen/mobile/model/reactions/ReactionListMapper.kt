package com.sylefen.mobile.model.reactions

import com.sylefen.mobile.rest.app.respone.CommentReactions

import io.reactivex.functions.Function

internal object ReactionListMapper : Function<CommentReactions, List<Reaction>> {
    /**
     * Unwraps the response wrapper into its reactions list for the stream.
     */
    override fun apply(reactions: CommentReactions): List<Reaction> = reactions.reactions
}
