/*
 * Fetches two feeds once a day, stores their posts and caches the post images.
 * scheduleFeedPrefetch registers the daily request under the tag that ServiceJobCreator maps to
 * this class. runJob needs a logged-in user, then requests the around feed as tab 0 and the
 * following feed as tab 1, passing each response to prefetchFeed.
 */
package com.sylefen.mobile.service.job

import com.alvevo.lib.manager.ImageManager
import com.evernote.android.job.Job.Params
import com.evernote.android.job.Job.Result
import com.evernote.android.job.JobRequest
import com.sylefen.mobile.di.Environment2
import com.sylefen.mobile.model.post.FeedPosts
import com.sylefen.mobile.model.post.FeedPostsController
import com.sylefen.mobile.model.user.UserController
import com.sylefen.mobile.rest.app.respone.PagingFeed
import com.jet8coin.mobile.R

import io.reactivex.functions.Consumer

import java.util.Locale
import java.util.concurrent.TimeUnit

class FeedPrefetchJob(jobLog: JobLogger) : LoggedJob(jobLog) {

  companion object {
    @JvmStatic
    fun scheduleFeedPrefetch() {
      // Runs at most once a day and only on an unmetered network, since requirements are enforced;
      // setUpdateCurrent(true) replaces an existing request with this tag instead of adding a
      // second one.
      JobRequest.Builder("feed-prefetching-job")
          .setRequiredNetworkType(JobRequest.NetworkType.UNMETERED)
          .setRequirementsEnforced(true)
          .setUpdateCurrent(true)
          .setRequiresDeviceIdle(false)
          .setPeriodic(TimeUnit.DAYS.toMillis(1))
          .build()
          .schedule()
    }

    /**
     * Saves the posts under the given tab number, using the controller only between markCreated
     * and markDestroyed, then caches each post's image at a size read from resources. It logs a
     * count, so three posts on tab 1 give "Prefetched 3 type 1 post(s).".
     */
    fun prefetchFeed(job: FeedPrefetchJob, tab: Int, paging: PagingFeed) {
      val list = paging.feedList
      val saveFeedPost = FeedPostsController().apply {
        markCreated()
        saveItem(FeedPosts(tab, list))
        markDestroyed()
      }

      val context = job.context
      val size = context.resources.getInteger(R.integer.content_selector_image_size_lib)
      list.map {
        ImageManager.cachePost(context, it.image, size)
      }
      val msg = String.format(Locale.US, "Prefetched %d type %d post(s).", list.size, tab)
      job.logger.log(msg)
    }
  }

  override fun runJob(params: Params): Result {
    val controller = UserController(context).apply {
      markCreated()
    }
    val user = controller.getCurrentUser()
    controller.markDestroyed()
    // A null user yields FAILURE, which LoggedJob logs as a warning, and no feed is requested.
    if (user == null) {
      logger.logWarning("Logged user not found \u2013 skipping job.")
      return Result.FAILURE
    }

    // Request errors are only logged, so the returned SUCCESS does not depend on either feed.
    Environment2.requireInstance().apiClient.apply {
      feed("around", 0.0, 0.0, 1)
          .subscribe(Consumer<PagingFeed> { prefetchFeed(this@FeedPrefetchJob, 0, it) },
              Consumer<Throwable> {
                logger.logFormatted("Failed to prefetch Main feed post.", it)
              }
          )
      feed("following", 0.0, 0.0, 1)
          .subscribe(Consumer<PagingFeed> { prefetchFeed(this@FeedPrefetchJob, 1, it) },
              Consumer<Throwable> {
                logger.logFormatted("Failed to prefetch Following feed post.", it)
              }
          )
    }

    return Result.SUCCESS
  }
}
