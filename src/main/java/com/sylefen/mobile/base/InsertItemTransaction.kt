package com.sylefen.mobile.base

import io.realm.Realm
import io.realm.ar

/**
 * Holds one item; execute uses the Realm passed in.
 */
internal class InsertItemTransaction<T : ar>(private val item: T) :
        Realm.Transaction {

    override fun execute(realm: Realm) {
        realm.c(item)
    }
}
