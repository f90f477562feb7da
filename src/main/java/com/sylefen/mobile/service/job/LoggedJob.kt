/*
 * Wraps each job run: it logs the start, delegates to the subclass's runJob, logs a line chosen by
 * the returned result and returns that result unchanged.
 */
package com.sylefen.mobile.service.job

import com.evernote.android.job.Job
import com.evernote.android.job.Job.Params
import com.evernote.android.job.Job.Result

abstract class LoggedJob(val logger: JobLogger) : Job() {

  protected abstract fun runJob(params: Params): Result

  override fun onRunJob(params: Params): Result {
    logger.log("Job started.")
    val result = runJob(params)
    when (result) {
      Result.FAILURE -> logger.logWarning("Job execution has failed.")
      Result.RESCHEDULE -> logger.log("Job has been rescheduled.")
      Result.SUCCESS -> logger.log("Job has finished successfully.")
    }
    return result
  }
}
