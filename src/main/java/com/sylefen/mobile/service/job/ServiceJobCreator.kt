/*
 * Turns the job library's tags into job instances, each with a logger that discards messages. Any
 * tag not listed returns null, so the library creates no job for it.
 */
package com.sylefen.mobile.service.job

import android.content.Context

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator

class ServiceJobCreator(context: Context) : JobCreator {
  private val externalFilesDir = context.getExternalFilesDir(null)

  override fun create(tag: String): Job? {
    return when (tag) {
      "feed-prefetching-job" -> FeedPrefetchJob(JobLogger("feed-prefetching", NoOpLogPrinter()))
      "postdata-cleaning-job" -> PostCleanupJob(JobLogger("postdata-cleaning", NoOpLogPrinter()))
      else -> null
    }
  }
}
