/*
 * A Realm transaction that inserts or updates a captured list of objects in one call.
 */
package com.sylefen.mobile.base

import io.realm.Realm
import io.realm.RealmModel

internal class InsertItemsTransaction<out T : RealmModel>(private val items: List<T>) :
        Realm.Transaction {

    override fun execute(realm: Realm) {
        realm.insertOrUpdate(items)
    }
}
