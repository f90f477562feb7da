/*
 * Discards every message, so loggers built with it produce no output.
 */
package com.sylefen.mobile.service.job

class NoOpLogPrinter : LogPrinter {
  override fun print(tag: String, message: String, t: Throwable) {
    // empty
  }
}
