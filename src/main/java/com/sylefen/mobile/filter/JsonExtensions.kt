package com.sylefen.mobile.filter

import com.google.a.l
import com.google.a.n
import com.google.a.o

/**
 * Null both when name is absent and when its value is an n.
 */
fun o.getNonNullElement(name: String): l? {
  if (this.a(name)) {
    val value = this.b(name)
    if (value !is n) {
      return value
    }
  }
  return null
}
