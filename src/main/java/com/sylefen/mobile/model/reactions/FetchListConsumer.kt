/*
 * Receives a fetched list of reactions, logs it at debug level through Timber, then passes it to
 * the controller's saveItems.
 */
package com.sylefen.mobile.model.reactions

import timber.log.Timber

import io.reactivex.functions.Consumer
import io.realm.RealmList

internal class FetchListConsumer(private val controller: ReactionController) : Consumer<RealmList<Reaction>> {
    override fun accept(reactions: RealmList<Reaction>) {
        Timber.d(reactions.toString())
        controller.saveItems(reactions)
    }
}
