/*
 * Runs when retrieveReactions is subscribed: it queries every stored Reaction from the
 * controller's realm, emits the results as one list and completes.
 */
package com.sylefen.mobile.model.reactions

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class RetrieveReactionsOnSubscribe(private val controller: ReactionController) : ObservableOnSubscribe<List<Reaction>> {

    override fun subscribe(observableEmitter: ObservableEmitter<List<Reaction>>) {
        try {
            observableEmitter.onNext(
                    controller.realmInstance
                            .where(Reaction::class.java)
                            .findAll()
            )
            observableEmitter.onComplete()
        } catch (e: Exception) {
            observableEmitter.onError(e)
        }

    }
}
