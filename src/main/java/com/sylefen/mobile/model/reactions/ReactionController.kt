package com.sylefen.mobile.model.reactions

import android.arch.lifecycle.Lifecycle

import com.sylefen.mobile.di.Environment2
import com.sylefen.mobile.base.BaseModelController
import com.sylefen.mobile.rest.app.ApiClient
import io.reactivex.Observable

class ReactionController(lifecycle: Lifecycle) : BaseModelController<Reaction>(lifecycle) {

    /**
     * Read from Environment once at construction, so Environment must already be set up.
     */
    @JvmField
    val appRestService: ApiClient = Environment2.requireInstance().apiClient

    // The base class keeps its realm protected; this hands it to the subscribe callback
    internal val realmInstance get() = realm

    /**
     * Emits the stored reactions once, then completes.
     */
    fun retrieveReactions(): Observable<List<Reaction>> = Observable.create(RetrieveReactionsOnSubscribe(this))

}
