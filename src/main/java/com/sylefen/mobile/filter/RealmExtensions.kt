/*
 * Kotlin helpers over the static RealmObject methods. They turn managed objects into Flowables,
 * check them and delete them.
 */
package com.sylefen.mobile.filter

import io.reactivex.Flowable
import io.realm.RealmModel
import io.realm.RealmObject

fun <T> RealmModel.toFlowable(): Flowable<T> {
  return RealmObject.asFlowable(this) as Flowable<T>
}

fun <T : RealmModel> T.toFlowableOf(): Flowable<T> {
  return RealmObject.asFlowable(this)
}

/**
 * Null counts as invalid, so nullable query results need only one check.
 */
fun RealmModel?.isValidObject(): Boolean {
  return this != null && RealmObject.isValid(this)
}

fun RealmModel?.isLoadedAndValid(): Boolean {
  // isLoaded is checked too, because an object from an async query can be valid before its data
  // has loaded.
  return this != null &&
      RealmObject.isValid(this) &&
      RealmObject.isLoaded(this)
}

/**
 * deleteFromRealm needs a managed object and an open write transaction.
 */
fun RealmModel.deleteObject() {
  return RealmObject.deleteFromRealm(this)
}
