/*
 * Builds ACTION_OPEN_DOCUMENT intents limited to openable content. Each is checked against the
 * package manager, so callers get null or false instead of an intent no activity can handle.
 */
package com.sylefen.mobile.filter

import android.content.Context
import android.content.Intent

fun Context.createOpenDocumentIntent(
    type: String
): Intent? {
  // normalizeMimeType lowercases the type and drops parameters, so "Text/Plain; charset=utf-8"
  // becomes "text/plain".
  val mimeType = Intent.normalizeMimeType(type)

  val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
    addCategory(Intent.CATEGORY_OPENABLE)
    setType(mimeType)
  }

  return if (isIntentResolvable(intent)) intent else null
}

fun Context.canOpenAnyDocument(): Boolean {
  return isIntentResolvable(Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
    addCategory(Intent.CATEGORY_OPENABLE)
    // The wildcard type asks whether any document picker exists at all.
    setType("*/*")
  })
}

fun Context.isIntentResolvable(intent: Intent): Boolean {
  return intent.resolveActivity(packageManager) != null
}
