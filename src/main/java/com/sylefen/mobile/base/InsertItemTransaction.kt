/*
 * A Realm transaction that inserts or updates one captured object when executed.
 */
package com.sylefen.mobile.base

import io.realm.Realm
import io.realm.RealmModel

internal class InsertItemTransaction<T : RealmModel>(private val item: T) :
        Realm.Transaction {

    override fun execute(realm: Realm) {
        realm.insertOrUpdate(item)
    }
}
