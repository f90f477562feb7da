package com.sylefen.mobile.filter

import io.b.f_2
import io.realm.ar
import io.realm.at

fun <T> ar.toFlowable(): f_2<T> {
  return at.asFlowable(this) as f_2<T>
}

fun <T : ar> T.toFlowableOf(): f_2<T> {
  return at.asFlowable(this)
}

/**
 * A null receiver returns false rather than throwing.
 */
fun ar?.isValidObject(): Boolean {
  return this != null && at.isValid(this)
}

/**
 * Also requires the object to be loaded; null gives false.
 */
fun ar?.isLoadedAndValid(): Boolean {
  return this != null &&
      at.isValid(this) &&
      at.isLoaded(this)
}

fun ar.deleteObject() {
  return at.deleteFromRealm(this)
}
