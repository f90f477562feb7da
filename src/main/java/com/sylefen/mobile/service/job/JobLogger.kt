package com.sylefen.mobile.service.job

import android.text.TextUtils

import java.util.Locale

/**
 * Each call passes a fresh Exception so the printer can see the call stack. Empty messages become
 * "Empty message."
 */
class JobLogger(val jobTag: String, val printer: LogPrinter) {
  fun log(message: String) {
    val msg = if (!TextUtils.isEmpty(message)) message else "Empty message."
    printer.print(jobTag, msg, Exception())
  }

  fun logWarning(message: String) {
    val msg = if (!TextUtils.isEmpty(message)) message else "Empty message."
    printer.print(jobTag, msg, Exception())
  }

  // All arguments are passed on to the formatter
  fun logFormatted(message: String, vararg args: Any?) {
    // A format string without specifiers ignores the arguments.
    val msg = String.format(Locale.US, message, *args)
    printer.print(jobTag, if (!TextUtils.isEmpty(msg)) msg else "Empty message.", Exception())
  }
}
