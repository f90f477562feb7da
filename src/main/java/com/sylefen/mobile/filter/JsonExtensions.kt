package com.sylefen.mobile.filter

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

/**
 * Null both when name is absent and when its value is a JsonNull.
 */
fun JsonObject.getNonNullElement(name: String): JsonElement? {
  if (this.has(name)) {
    val value = this.get(name)
    if (value !is JsonNull) {
      return value
    }
  }
  return null
}
