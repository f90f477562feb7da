/*
 * Removes old stored posts every 14 days. The schedule tag must match the one in
 * ServiceJobCreator. runJob uses the controller only between markCreated and markDestroyed and
 * always returns SUCCESS.
 */
package com.sylefen.mobile.service.job

import com.evernote.android.job.Job.Params
import com.evernote.android.job.Job.Result
import com.evernote.android.job.JobRequest
import com.sylefen.mobile.model.post.PostController

import java.util.concurrent.TimeUnit

class PostCleanupJob(jobLog: JobLogger) : LoggedJob(jobLog) {

  companion object {
    @JvmStatic
    fun schedulePostCleanup() {
      // No network or idle requirement is set, so only the 14-day period limits when this runs.
      JobRequest.Builder("postdata-cleaning-job")
          .setPeriodic(TimeUnit.DAYS.toMillis(14))
          .setUpdateCurrent(true)
          .setRequiresDeviceIdle(false)
          .build()
          .schedule()
    }
  }

  override fun runJob(params: Params): Result {
    timber.log.Timber.d("onRunLoggedJob ...")
    val postCtrl = PostController().apply {
      markCreated()
    }

    postCtrl.deleteOldPosts()

    postCtrl.markDestroyed()

    return Result.SUCCESS
  }
}
