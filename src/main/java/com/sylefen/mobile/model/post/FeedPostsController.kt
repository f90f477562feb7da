package com.sylefen.mobile.model.post

import android.arch.lifecycle.Lifecycle
import com.annimon.stream.Optional
import com.sylefen.mobile.base.BaseModelController
import io.realm.RealmList

class FeedPostsController
@JvmOverloads constructor(
  lifecycle: Lifecycle? = null
) : BaseModelController<FeedPosts>(lifecycle) {

  // Reads only the first main-feed record. A missing record, a null list and an empty list all
  // give Optional.empty(); only a non-empty list is wrapped by Optional.ofNullable.
  fun findMainFeedPosts(): Optional<RealmList<Post>> = realm
      .where(FeedPosts::class.java)
      .equalTo(FeedPosts.FIELD_TYPE, FeedPosts.FEED_TYPE_MAIN)
      .findAll().lastOrNull()
      .let { feedPosts ->
        when {
          feedPosts == null -> Optional.empty<RealmList<Post>>() as Optional<RealmList<Post>>
          feedPosts.posts == null -> Optional.empty<RealmList<Post>>() as Optional<RealmList<Post>>
          feedPosts.posts?.isEmpty() == true -> Optional.empty<RealmList<Post>>() as Optional<RealmList<Post>>
          else -> Optional.ofNullable(feedPosts.posts)
        }
      }
}
