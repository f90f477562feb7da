package com.sylefen.mobile.model.reactions

import i.a.a_2

import io.reactivex.functions.Consumer
import io.realm.ap

internal class FetchListConsumer(private val controller: ReactionController) : Consumer<ap<Reaction>> {
    /**
     * Logs the received results, then persists them through the controller.
     */
    override fun accept(reactions: ap<Reaction>) {
        a_2.b(reactions.toString())
        controller.saveItems(reactions)
    }
}
