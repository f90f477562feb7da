/*
 * Receives every message a JobLogger writes, tagged with the job tag.
 */
package com.sylefen.mobile.service.job

interface LogPrinter {

  fun print(tag: String, message: String, t: Throwable)
}
